/*
 * Toggles a row's description panel on click, animating the arrow and the panel together. The only
 * state it reads is the panel's visibility: GONE means open it, and anything else means close it.
 */
package health.weight.details

import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import app.animation.AnimationEndListener
import com.proyecto.olympictraining.R

class WeightDetailsClickListener(
    private val lyInfo: FrameLayout,
    viewHolder: WeightDetailsViewHolder,
    private val arrowView: ImageView
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (lyInfo.visibility == View.GONE) {
            arrowView.startAnimation(
                AnimationUtils.loadAnimation(arrowView.context, R.anim.anim_rotate_right)
            )
            val openAnimation = AnimationUtils
                .loadAnimation(
                    lyInfo.context,
                    R.anim.anim_translate_open_card
                )
            lyInfo.startAnimation(openAnimation)
            // Visibility is set right away, so a second click during the open animation takes the
            // close branch.
            lyInfo.visibility = View.VISIBLE
        } else {
            arrowView.startAnimation(
                AnimationUtils.loadAnimation(arrowView.context, R.anim.anim_rotate_left)
            )
            val closeAnimation = AnimationUtils
                .loadAnimation(
                    lyInfo.context,
                    R.anim.anim_translate_close_card
                ).also { animation ->
                    animation.setAnimationListener(
                        AnimationEndListener(
                            lyInfo
                        )
                    )
                }
            // Nothing here sets the panel to GONE; any change at the end comes from
            // AnimationEndListener, and until then further clicks take this close branch again.
            lyInfo.startAnimation(closeAnimation)
        }
    }
}

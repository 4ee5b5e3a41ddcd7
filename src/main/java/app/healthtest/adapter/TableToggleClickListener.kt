package app.healthtest.adapter

import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import app.animation.AnimationEndListener
import app.ui.helpers.ViewHelper
import com.proyecto.olympictraining.R

/**
 * Expands or collapses one table section and rotates its arrow to match.
 */
class TableToggleClickListener(
    private val contentTableView: LinearLayout,
    private val arrowView: ImageView
) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (contentTableView.visibility == View.GONE) {
            // Animate the arrow icon to indicate the expanded state.
            ViewHelper.startImageAnimation(
                arrowView,
                "arrowDropDown",
                arrowView,
                "view",
                R.anim.anim_rotate_right
            )
            // Show the table with an opening animation.
            val openAnimation = AnimationUtils.loadAnimation(contentTableView.context, R.anim.anim_translate_open_card)
            contentTableView.startAnimation(openAnimation)
            // Made visible after the open animation starts; collapsing leaves visibility to
            // AnimationEndListener once the close animation ends.
            contentTableView.visibility = View.VISIBLE
        } else {
            // Animate the arrow icon to indicate the collapsed state.
            ViewHelper.startImageAnimation(
                arrowView,
                "arrowDropDown",
                arrowView,
                "view",
                R.anim.anim_rotate_left
            )
            // Hide the table with a closing animation.
            val hideAnimation = AnimationUtils.loadAnimation(contentTableView.context, R.anim.anim_translate_close_card)
            hideAnimation.setAnimationListener(AnimationEndListener(contentTableView))
            contentTableView.startAnimation(hideAnimation)
        }
    }
}

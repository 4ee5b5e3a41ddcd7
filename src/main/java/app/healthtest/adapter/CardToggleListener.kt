/*
 * Expands or collapses a card's content on click, picking the direction from the content's current
 * visibility and rotating the arrow to match. The open path shows the content at once, while the
 * close path only starts an animation whose listener is given the content view.
 */
package app.healthtest.adapter

import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import app.animation.AnimationEndListener
import app.ui.helpers.ViewHelper
import com.proyecto.olympictraining.R

/**
 * Both views are held for the listener's lifetime and reused on every click.
 */
class CardToggleListener(val contentTableView: LinearLayout,
                         val arrowDropDown: ImageView) : View.OnClickListener {

    override fun onClick(v: View) {
        with(contentTableView) {
            // Only GONE counts as collapsed; VISIBLE or INVISIBLE content takes the closing path.
            if (visibility == View.GONE) {
                ViewHelper.startImageAnimation(arrowDropDown, "arrowDropDown", arrowDropDown, "view",
                        R.anim.anim_rotate_right)
                startAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_translate_open_card))
                visibility = View.VISIBLE
            } else {
                ViewHelper.startImageAnimation(arrowDropDown, "arrowDropDown", arrowDropDown, "view",
                        R.anim.anim_rotate_left)

                val animation = AnimationUtils.loadAnimation(context, R.anim.anim_translate_close_card)
                            .apply {
                                setAnimationListener(AnimationEndListener(contentTableView))
                            }
                startAnimation(animation)
            }
        }
    }
}

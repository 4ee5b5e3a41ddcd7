/*
 * Expands or collapses a table section on click, using the section's current visibility as its
 * state. GONE counts as collapsed: the arrow rotates right, the open animation starts and the
 * section becomes visible at once. Any other visibility counts as open: the arrow rotates left and
 * the close animation runs with an AnimationEndListener built on the section, and this branch does
 * not change the visibility itself.
 */
package app.healthtest.adapter

import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import app.animation.AnimationEndListener
import app.ui.helpers.ViewHelper
import com.proyecto.olympictraining.R

internal class FitQuestToggleListener(private val contentTableView: LinearLayout, private val arrowDropDown: ImageView) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (contentTableView.visibility) {
            View.GONE -> {
                ViewHelper.startImageAnimation(arrowDropDown, "arrowDropDown", arrowDropDown, "view", R.anim.anim_rotate_right)

                contentTableView.run {

                    startAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_translate_open_card))
                    visibility = View.VISIBLE
                }
            }
            else -> {
                ViewHelper.startImageAnimation(arrowDropDown, "arrowDropDown", arrowDropDown, "view", R.anim.anim_rotate_left)

                contentTableView.run {

                    val animation = AnimationUtils.loadAnimation(context, R.anim.anim_translate_close_card)
                    animation.setAnimationListener(AnimationEndListener(this))
                    startAnimation(animation)
                }
            }
        }
    }
}

/*
 * Toggles a strength entry's table on click, with the same steps as FitQuestToggleListener. A GONE
 * table gets the right arrow rotation and the open animation and is shown at once. Any other state
 * starts the left rotation and the close animation.
 */
package app.healthtest.adapter

import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import app.animation.AnimationEndListener
import app.ui.helpers.ViewHelper
import com.proyecto.olympictraining.R

internal class StrengthTableToggleListener(
        private val contentTableView: LinearLayout,
        private val arrowDropDown: ImageView) : View.OnClickListener {
    override fun onClick(view: View?) {
        // VISIBLE and INVISIBLE both take the close branch; only GONE opens the table.
        when (contentTableView.visibility) {
            View.GONE -> {
                ViewHelper.startImageAnimation(arrowDropDown, "arrowDropDown", arrowDropDown, "view", R.anim.anim_rotate_right)

                val animation = AnimationUtils.loadAnimation(
                        contentTableView.context,
                        R.anim.anim_translate_open_card)

                contentTableView.run {
                    startAnimation(animation)
                    visibility = View.VISIBLE
                }
            }
            else -> {
                ViewHelper.startImageAnimation(arrowDropDown, "arrowDropDown", arrowDropDown, "view", R.anim.anim_rotate_left)

                // This branch leaves the table's visibility unchanged and attaches an
                // AnimationEndListener, built on the table, to the close animation.
                AnimationEndListener(contentTableView).let {
                    val animation = AnimationUtils.loadAnimation(
                            contentTableView.context,
                            R.anim.anim_translate_close_card)

                    animation.setAnimationListener(it)

                    contentTableView.startAnimation(animation)
                }
            }
        }
    }
}

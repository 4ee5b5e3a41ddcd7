/*
 * Expands or collapses a table section on click and animates an arrow icon with it. The table's
 * current visibility sets the direction: GONE opens it, and any other state closes it.
 */
package app.healthtest.adapter

import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import app.animation.AnimationEndListener
import com.proyecto.olympictraining.R

class RockportTableToggleListener(
    private val contentTable: LinearLayout,
    private val arrowView: ImageView
) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (contentTable.visibility == View.GONE) {
            arrowView.startAnimation(
                AnimationUtils.loadAnimation(
                    arrowView.context,
                    R.anim.anim_rotate_right))
            contentTable.startAnimation(
                AnimationUtils.loadAnimation(
                    contentTable.context,
                    R.anim.anim_translate_open_card))
            // The table is made visible in the same call, so the opening slide plays on a shown
            // view.
            contentTable.visibility = View.VISIBLE
        } else {
            arrowView.startAnimation(
                AnimationUtils.loadAnimation(
                    arrowView.context,
                    R.anim.anim_rotate_left))

            val anim = AnimationUtils.loadAnimation(
                contentTable.context,
                R.anim.anim_translate_close_card)

            // Visibility is not changed in this branch; the table is handed to the end listener of
            // the closing animation instead.
            anim.setAnimationListener(
                AnimationEndListener(contentTable)
            )

            contentTable.startAnimation(anim)
        }
    }
}

/*
 * Toggles a table open or closed on click and rotates an arrow to match. A GONE table is shown at
 * once and slides open. Any other state plays the closing slide and passes the table to an
 * AnimationEndListener rather than hiding it here.
 */
package app.healthtest.adapter

import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import app.animation.AnimationEndListener
import com.proyecto.olympictraining.R

class TableToggleListener(
    private val contentTable: LinearLayout,
    private val arrowView: ImageView
) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (contentTable.visibility == View.GONE) {
            arrowView.startAnimation(
                AnimationUtils.loadAnimation(
                    arrowView.context,
                    R.anim.anim_rotate_right
                )
            )
            contentTable.startAnimation(
                AnimationUtils.loadAnimation(
                    contentTable.context,
                    R.anim.anim_translate_open_card
                )
            )
            // Set in the same call that starts the open slide, so the slide plays on a visible
            // table.
            contentTable.visibility = View.VISIBLE
        } else {
            arrowView.startAnimation(
                AnimationUtils.loadAnimation(
                    arrowView.context,
                    R.anim.anim_rotate_left
                )
            )

            val anim = AnimationUtils.loadAnimation(
                contentTable.context,
                R.anim.anim_translate_close_card
            )

            // Visibility is not touched in this branch, so a click that comes before anything else
            // changes it takes the closing branch again.
            anim.setAnimationListener(
                AnimationEndListener(contentTable)
            )

            contentTable.startAnimation(anim)
        }
    }
}

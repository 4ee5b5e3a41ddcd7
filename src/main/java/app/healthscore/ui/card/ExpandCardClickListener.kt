/*
 * Toggles a health score info card open or closed on click, animating its arrow and info panel.
 * The panel's visibility is the only open/closed state: GONE means closed, and anything else takes
 * the closing branch. Opening a card also closes any other open card in the fragment's itemViews,
 * and it filters the chart so only the bar matching this card's type is shown. Closing a card
 * shows all bars again. The chart is looked up from the fragment's view on every click, so the
 * fragment must have a view when a click arrives.
 */
package app.healthscore.ui.card

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.animation.AnimationEndListener
import app.ui.helpers.ViewHelper
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.uimodel.healthscore.HealthScoreItems
import com.zalnerix.common.entities.uimodel.healthscore.HealthScoreType
import com.zalnerix.healthscore.CircleMultiProgressBar
import com.zalnerix.healthscore.ui.fragments.MainHealthScoreFragment
import java.util.ArrayList

class ExpandCardClickListener(
    private val layoutInfo: LinearLayout,
    private val arrowView: ImageView,
    private val healthScoreItems: HealthScoreItems,
    myInflater: LayoutInflater,
    context: Context,
    paramsFinal: ConstraintLayout.LayoutParams,
    private val fragment: MainHealthScoreFragment,
    healthScoreViewsList: ArrayList<Pair<HealthScoreType, View>>,
) : View.OnClickListener {

    override fun onClick(v: View?) {
    val chartView = fragment.requireView().findViewById<CircleMultiProgressBar>(R.id.circle_multi_progress_bar)
    /**
     * Expand the card with the information if it is closed.
     */
    if (layoutInfo.visibility == View.GONE) {
        //Animation rotate arrow and change to top position.
        ViewHelper.startImageAnimation(
            arrowView,
            "arrowView",
            arrowView,
            "view",
            R.anim.anim_rotate_right
        )

        //Animation open info card
        val animation: Animation =
            AnimationUtils.loadAnimation(
                layoutInfo.context,
                R.anim.anim_translate_open_card
            )
        // Visibility is set right after the animation starts, so a second click during the opening
        // animation already takes the closing branch.
        layoutInfo.startAnimation(animation)
        layoutInfo.visibility = LinearLayout.VISIBLE

        /**
         * Only show one entry in chart and hide line in chart.
         */
        for (entry in chartView.barEntries){
            // Hidden bars use INVISIBLE rather than GONE, so they keep their layout space and the
            // remaining bar does not shift.
            if (entry.first == healthScoreItems.type){
                entry.second.visibility = LinearLayout.VISIBLE
            }else{
                entry.second.visibility = LinearLayout.INVISIBLE
            }
        }

        /**
         * If you expand the card and there is another card expanded,closed it.
         */
        for (healthScoreView in fragment.itemViews) {
            // The card being opened is skipped, and of the other cards only those whose info panel
            // is VISIBLE are animated closed.
            if (healthScoreView.first != healthScoreItems.type) {
                val clInfo: LinearLayout =
                    healthScoreView.second.findViewById(R.id.ly_inflate_health_score_info)
                if (clInfo.visibility == LinearLayout.VISIBLE) {
                    val ivArrow = healthScoreView.second.findViewById<View>(R.id.iv_arrow_health_score_data) as ImageView
                    ivArrow.startAnimation(
                        AnimationUtils.loadAnimation(
                            ivArrow.context,
                            R.anim.anim_rotate_left
                        )
                    )

                    val animationClose =
                        AnimationUtils.loadAnimation(
                            clInfo.context,
                            R.anim.anim_translate_close_card
                        )
                    // This branch never sets that panel's visibility itself; anything beyond the
                    // animation is left to the AnimationEndListener built with clInfo.
                    animationClose.setAnimationListener(
                        AnimationEndListener(
                            clInfo
                        )
                    )
                    clInfo.startAnimation(animationClose)

                }
            }
        }

    } else { /**
     * Close the card with the information if it is opened
     */
    ViewHelper.startImageAnimation(
        arrowView,
        "arrowView",
        arrowView,
        "view",
        R.anim.anim_rotate_left
    )
    val animationClose: Animation =
        AnimationUtils.loadAnimation(
            layoutInfo.context,
            R.anim.anim_translate_close_card
        )
    // As with other cards, layoutInfo's visibility is not changed here, so it stays VISIBLE while
    // the close animation runs.
    animationClose.setAnimationListener(
        AnimationEndListener(
            layoutInfo
        )
    )
    layoutInfo.startAnimation(animationClose)

    /**
     * Show all entry in chart when the target card is closed.
     */
    for (entry in chartView.barEntries){
        // This restores every bar, undoing the single-type filter applied when a card is expanded.
        entry.second.visibility = LinearLayout.VISIBLE
    }
}
}
}

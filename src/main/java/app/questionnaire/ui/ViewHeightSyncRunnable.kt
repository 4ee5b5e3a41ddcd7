/*
 * Sizes a ViewPager2 to the height one page needs at its current width. It measures the page with
 * an exact width and an unbounded height, then copies the measured height into the pager's layout
 * params.
 */
package app.questionnaire.ui

import android.view.View
import androidx.viewpager2.widget.ViewPager2

class ViewHeightSyncRunnable(private val view: View, private val pager: ViewPager2) : Runnable {
    override fun run() {
        val widthSpec = View.MeasureSpec.makeMeasureSpec(view.width, View.MeasureSpec.EXACTLY)
        // UNSPECIFIED lets the page report its full content height. The size 0 is ignored in this
        // mode.
        val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        view.measure(widthSpec, heightSpec)
        pager.layoutParams = pager.layoutParams.apply {
            height = view.measuredHeight
        }
        pager.invalidate()
    }
}

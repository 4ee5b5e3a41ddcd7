/*
 * On every transform call, finds the host fragment's induction ViewPager2 and posts a
 * ViewHeightSyncRunnable, so the pager's height is reset to this page's measured content height.
 */
package app.questionnaire.ui

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.proyecto.olympictraining.R
import com.zalnerix.questionnaires.ui.fragments.InductionFormFragment.InductionFormFragmentHost

class InductionPageTransformer(private val fragment: InductionFormFragmentHost) :
    ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        // requireView throws if the host fragment currently has no view.
        val pager = fragment.fragment.requireView().findViewById<ViewPager2>(R.id.induction_viewpager)
        page.post(ViewHeightSyncRunnable(page, pager))
    }
}

package app.questionnaire.ui

import android.os.Build
import android.view.View
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
import com.google.android.material.tabs.TabLayout
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.uimodel.questionnaires.FormMapper
import com.zalnerix.questionnaires.ui.fragments.QuestionnaireFragment

// Updates the navigation buttons and the page indicator when the form page changes.
class FormPageChangeCallback(
    private val completeForm: FormMapper.CompleteForm,
    private val fragment: Fragment
) : OnPageChangeCallback() {
    /**
     * The right button is reset to "next" on every page so leaving the last page undoes its submit
     * label; the when checks 0 first, so a one-page form keeps the left button hidden and never
     * shows submit.
     */
    override fun onPageSelected(position: Int) {
        val btnRight: Button = fragment.requireView().findViewById(R.id.btn_form_right)
        btnRight.setText(R.string.next)
        when (position) {
            0 -> {
                val btnLeft: Button = fragment.requireView().findViewById(R.id.btn_form_left)
                btnLeft.visibility = View.GONE
            }
            (completeForm.pages.size - 1) -> {
                val btnLeft: Button = fragment.requireView().findViewById(R.id.btn_form_left)
                btnLeft.visibility = View.VISIBLE
                val viewModel = (fragment as QuestionnaireFragment).viewModel
                btnRight.setText(R.string.txt_form_submit)
                // Submit is enabled only when the send flag is exactly true; a null or unset value
                // leaves it disabled until completedObserver updates it.
                btnRight.isEnabled = viewModel.isSendEnable().value == true
            }
            else -> {
                val btnLeft: Button = fragment.requireView().findViewById(R.id.btn_form_left)
                btnLeft.visibility = View.VISIBLE
            }
        }
        // The page indicator is synced only on API 23 and above; on older devices the tab
        // selection is left to the mediator.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val tabLayout: TabLayout = fragment.requireView().findViewById(R.id.page_indicator_form)
            tabLayout.selectTab(tabLayout.getTabAt(position), true)
        }
    }
}

/*
 * Keeps the questionnaire screen's buttons, page heading and page indicator in step with the page
 * the ViewPager2 shows. On each selection it picks one of three button setups by position (first,
 * last or in between). It then copies that page's name and description from the view model's form
 * and moves the tab indicator. Every view is reached through the host's fragment and requireView,
 * so callbacks must only arrive while that fragment's view exists.
 */
package app.questionnaire.ui

import android.os.Build
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.uimodel.questionnaires.FormMapper
import com.zalnerix.questionnaires.ui.fragments.QuestionnaireFragment.QuestionnaireFragmentHost

/**
 * The form given here only decides which branch is taken, through its page count; page texts are
 * read from the view model instead.
 */
class FormPageChangeCallback(
    private val form: FormMapper.CompleteForm,
    private val fragmentRef: QuestionnaireFragmentHost
) :
    ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        // Branches are tested in order, so with one page, position 0 takes the first branch
        // although size - 1 is also 0; with no pages size - 1 is -1 and matches no position.
        when (position) {
            0 -> {
                //Hide left button; show next button, or save button when there is only one page
                fragmentRef.fragment.requireView().findViewById<Button>(R.id.btn_form_left).visibility = View.GONE

                // Example: with 3 pages, page 0 gets a Next button and page 2 later reaches the
                // save branch.
                if (form.pages.size > 1) {
                    fragmentRef.fragment.requireView().findViewById<Button>(R.id.btn_form_right).text =
                        fragmentRef.fragment.getString(R.string.btn_txt_next)
                    fragmentRef.fragment.requireView().findViewById<Button>(R.id.btn_form_right).isEnabled = true
                    // currentItem is read at click time, so the pager always advances one step
                    // from whatever page is showing.
                    fragmentRef.fragment.requireView().findViewById<Button>(R.id.btn_form_right).setOnClickListener {
                        fragmentRef.fragment.requireView().findViewById<ViewPager2>(R.id.form_viewpager)
                            .setCurrentItem(
                                fragmentRef.fragment.requireView().findViewById<ViewPager2>(R.id.form_viewpager)
                                    .currentItem + 1,
                                true
                            )
                    }
                } else {
                    // Single-page form: the first page is also the last, so it gets the Save setup
                    // and the indicator is hidden.
                    fragmentRef.fragment.requireView().findViewById<Button>(R.id.btn_form_right).text =
                        fragmentRef.fragment.getString(R.string.btn_txt_save)
                    // A null value leaves Save disabled until the fragment's observer of
                    // sendResultLiveData changes it.
                    fragmentRef.fragment.requireView().findViewById<Button>(R.id.btn_form_right).isEnabled =
                        fragmentRef.fragment.viewModel.sendResultLiveData.value ?: false
                    fragmentRef.fragment.requireView().findViewById<Button>(R.id.btn_form_right)
                        .setOnClickListener(fragmentRef.fragment.submitClickListener)
                    fragmentRef.fragment.requireView().findViewById<TabLayout>(R.id.page_indicator_form)
                        .visibility = View.GONE
                }
            }

            // Last page of a multi-page form: the left button reappears and the right button
            // becomes Save, wired to the fragment's shared submit listener.
            form.pages.size - 1 -> {
                fragmentRef.fragment.requireView().findViewById<Button>(R.id.btn_form_left).visibility = View.VISIBLE
                fragmentRef.fragment.requireView().findViewById<Button>(R.id.btn_form_right).text =
                    fragmentRef.fragment.getString(R.string.btn_txt_save)
                fragmentRef.fragment.requireView().findViewById<Button>(R.id.btn_form_right).isEnabled =
                    fragmentRef.fragment.viewModel.sendResultLiveData.value ?: false
                fragmentRef.fragment.requireView().findViewById<Button>(R.id.btn_form_right)
                    .setOnClickListener(fragmentRef.fragment.submitClickListener)
            }

            else -> {
                // Middle pages always allow moving on; only Save depends on sendResultLiveData.
                fragmentRef.fragment.requireView().findViewById<Button>(R.id.btn_form_left).visibility = View.VISIBLE
                fragmentRef.fragment.requireView().findViewById<Button>(R.id.btn_form_right).text =
                    fragmentRef.fragment.getString(R.string.btn_txt_next)
                fragmentRef.fragment.requireView().findViewById<Button>(R.id.btn_form_right).isEnabled = true
                fragmentRef.fragment.requireView().findViewById<Button>(R.id.btn_form_right).setOnClickListener {
                    fragmentRef.fragment.requireView().findViewById<ViewPager2>(R.id.form_viewpager)
                        .setCurrentItem(
                            fragmentRef.fragment.requireView().findViewById<ViewPager2>(R.id.form_viewpager)
                                .currentItem + 1,
                            true
                        )
                }
            }
        }
        //Set namePage and description
        val namePage = fragmentRef.fragment.viewModel.formLiveData.value?.pages?.get(position)?.namePage
        // A null form or page hides the heading; get throws if the view model's form has fewer
        // pages than this position.
        if (namePage != null) {
            fragmentRef.fragment.requireView().findViewById<TextView>(R.id.tv_name_page_form).text = namePage
            fragmentRef.fragment.requireView().findViewById<TextView>(R.id.tv_name_page_form).visibility = View.VISIBLE
        } else {
            fragmentRef.fragment.requireView().findViewById<TextView>(R.id.tv_name_page_form).visibility = View.GONE
        }

        val descriptionPage =
            fragmentRef.fragment.viewModel.formLiveData.value?.pages?.get(position)?.descriptionPage
        if (descriptionPage != null) {
            fragmentRef.fragment.requireView().findViewById<TextView>(R.id.tv_description_page_form).text =
                descriptionPage
            // An empty description is hidden like a missing one.
            fragmentRef.fragment.requireView().findViewById<TextView>(R.id.tv_description_page_form).visibility =
                if (descriptionPage.isNotEmpty()) View.VISIBLE else View.GONE
        } else {
            fragmentRef.fragment.requireView().findViewById<TextView>(R.id.tv_description_page_form).visibility =
                View.GONE
        }
        // The indicator tab is selected only on API 23 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val tabLayout: TabLayout = fragmentRef.fragment.requireView().findViewById(R.id.page_indicator_form)
            tabLayout.selectTab(tabLayout.getTabAt(position), true)
        }
    }
}

/*
 * Drives the diet card in the diary. Once a view is bound, it sets the fixed labels. Each clear()
 * resets the card to its loading state, attaches a one-shot observer and launches the request for
 * today's diet on the view model. The observer hides the loading layout and uses the result's
 * codeError to show one of three panels: a filled calories panel, a not-data panel with
 * code-specific text and image, or a shared error panel. Every outcome replaces the root view's
 * click listener, so the latest result decides where a tap goes. bindView must run before clear(),
 * since every step reads viewComponent.
 */
package app.diary.component

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import app.center.viewmodel.requestDietToday
import app.center.viewmodel.DietTodayViewModel
import app.common.format.VersionedImageLoader
import app.diary.components.DiaryComponentListener
import app.ui.helpers.ViewHelper
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.uimodel.diary.DiaryComponentEnum
import com.zalnerix.common.entities.uimodel.diary.DietTodayData
import kotlin.math.ceil
import kotlinx.coroutines.launch

/**
 * The constructor values are public because the click listeners in this package read navController
 * and the bound view through this component.
 */
class DietComponent(
    val lifecycle: LifecycleOwner,
    val navController: NavController,
    val dietViewModel: DietTodayViewModel
) : DiaryComponentListener {

    /**
     * Only bindView sets this, and reading it earlier throws UninitializedPropertyAccessException,
     * including from clear(), the observer or any click listener.
     */
    lateinit var viewComponent: View

    /**
     * The labels are set once here, not in clear(), so repeated refreshes leave them untouched.
     */
    override fun bindView(view: View) {
        viewComponent = view
        initialiseText()
    }

    override fun clear() {
        // Resets to loading: content_layout becomes INVISIBLE and keeps its space, while the
        // not-data panel is taken out of the layout with GONE.
        viewComponent.findViewById<LinearLayout>(R.id.layout_loading)?.visibility = View.VISIBLE
        ViewHelper.setViewVisibility(
            viewComponent,
            R.id.content_layout,
            "viewComponent.findViewBy\u2026iew>(R.id.content_layout)",
            View.INVISIBLE
        )
        ViewHelper.setViewVisibility(
            viewComponent,
            R.id.content_layout_not_data,
            "viewComponent.findViewBy\u2026.content_layout_not_data)",
            View.GONE
        )

        // The observer detaches itself after one value, so each clear() must attach it again, and
        // this happens before the request starts.
        dietViewModel.dietLiveData.observe(lifecycle, dietObserver)
        // Runs in viewModelScope, so the request follows the view model's lifetime rather than the
        // lifecycle owner's.
        dietViewModel.viewModelScope.launch { dietViewModel.requestDietToday() }
    }

    /**
     * Identifies this listener as the DIET entry among the diary components.
     */
    override fun getComponentType(): DiaryComponentEnum = DiaryComponentEnum.DIET

    /**
     * Fills the three fixed labels of the calories panel; only the subtitle lookup is null-checked
     * before use.
     */
    private fun initialiseText() {
        ViewHelper.setTextFromContext(
            viewComponent,
            R.string.txt_calories,
            viewComponent.findViewById(R.id.tv_info_score_percentage_title)
        )

        viewComponent.findViewById<TextView>(R.id.tv_info_score_percentage_subtitle)?.also { tv ->
            ViewHelper.setTextFromContext(viewComponent, R.string.txt_calories_consumed_today, tv)
        }

        ViewHelper.setTextFromContext(
            viewComponent,
            R.string.txt_show_dishes,
            viewComponent.findViewById(R.id.tv_info_score_percentage_text_action)
        )
    }

    /**
     * Kept in a field so the same instance goes to both observe and removeObserver, and a later
     * clear() reuses this object.
     */
    private val dietObserver = object : Observer<DietTodayData> {
        override fun onChanged(data: DietTodayData?) {
            // Only the first result is handled; the observer detaches itself
            dietViewModel.dietLiveData.removeObserver(this)

            // A null value falls back to the same error panel as code 6005.
            if (data == null) { showDietError(); return }

            // codeError picks the panel, and any code other than 6004, 6005 or 6006 is treated as
            // a successful result with calorie figures.
            when (data.codeError) {
                // Not-data panel with the txt_request_renew_diet subtitle and an action that
                // broadcasts the scroll-to-contact intent.
                6004 -> {
                    viewComponent.findViewById<View>(R.id.layout_loading)?.visibility = View.GONE

                    ViewHelper.setViewVisibility(
                        viewComponent,
                        R.id.content_layout,
                        "viewComponent.findViewBy\u2026iew>(R.id.content_layout)",
                        View.GONE
                    )
                    val title = viewComponent.findViewById<TextView>(R.id.tv_basic_diary_title)
                    ViewHelper.setTextFromContext(viewComponent, R.string.txt_zalnerix_diet, title)
                    val subtitle = viewComponent.findViewById<TextView>(R.id.tv_basic_diary_subtitle)
                    ViewHelper.setTextFromContext(viewComponent, R.string.txt_request_renew_diet, subtitle)
                    val textAction = viewComponent.findViewById<TextView>(R.id.tv_basic_diary_text_action)
                    ViewHelper.setTextFromContext(viewComponent, R.string.txt_contact, textAction)
                    viewComponent.setOnClickListener(ContactClickListener(this@DietComponent))
                    val imageView = viewComponent.findViewById<ImageView>(R.id.iv_basic_diary)
                    VersionedImageLoader.loadImage(R.drawable.basic_diet_6004, imageView)
                    ViewHelper.setViewVisibility(
                        viewComponent,
                        R.id.content_layout_not_data,
                        "viewComponent.findViewBy\u2026.content_layout_not_data)",
                        View.VISIBLE
                    )
                }

                // Same not-data layout as 6004, but the action text and ShowDietClickListener lead
                // to the diet screen instead.
                6006 -> {
                    viewComponent.findViewById<View>(R.id.layout_loading)?.visibility = View.GONE

                    ViewHelper.setViewVisibility(
                        viewComponent,
                        R.id.content_layout,
                        "viewComponent.findViewBy\u2026iew>(R.id.content_layout)",
                        View.GONE
                    )
                    val title = viewComponent.findViewById<TextView>(R.id.tv_basic_diary_title)
                    ViewHelper.setTextFromContext(viewComponent, R.string.txt_zalnerix_diet, title)
                    val subtitle = viewComponent.findViewById<TextView>(R.id.tv_basic_diary_subtitle)
                    ViewHelper.setTextFromContext(viewComponent, R.string.txt_access_see_your_diet, subtitle)
                    val textAction = viewComponent.findViewById<TextView>(R.id.tv_basic_diary_text_action)
                    ViewHelper.setTextFromContext(viewComponent, R.string.btn_txt_to_access, textAction)
                    viewComponent.setOnClickListener(ShowDietClickListener(this@DietComponent))
                    val imageView = viewComponent.findViewById<ImageView>(R.id.iv_basic_diary)
                    VersionedImageLoader.loadImage(R.drawable.basic_diet_6006, imageView)
                    ViewHelper.setViewVisibility(
                        viewComponent,
                        R.id.content_layout_not_data,
                        "viewComponent.findViewBy\u2026.content_layout_not_data)",
                        View.VISIBLE
                    )
                }

                6005 -> { showDietError() }
                else -> {
                    // Success path: the loading and not-data panels are both hidden, and the
                    // scored content_layout is shown last.
                    ViewHelper.setViewVisibility(
                        viewComponent,
                        R.id.layout_loading,
                        "viewComponent.findViewBy\u2026iew>(R.id.layout_loading)",
                        View.GONE
                    )
                    ViewHelper.setViewVisibility(
                        viewComponent,
                        R.id.content_layout_not_data,
                        "viewComponent.findViewBy\u2026.content_layout_not_data)",
                        View.GONE
                    )

                    // The score text is the raw consumed value, while the subscore formats
                    // caloriesScore into txt_calories_score.
                    viewComponent.findViewById<TextView>(R.id.tv_info_score_percentage_score)?.text =
                            data.caloriesConsumed.toString()
                    viewComponent.findViewById<TextView>(R.id.tv_info_score_porcentage_subscore)?.text =
                            viewComponent.context.getString(R.string.txt_calories_score, data.caloriesScore)
                    // Progress is the consumed share of caloriesScore as a percentage, rounded up:
                    // 1234 of 2000 gives 61.7, shown as 62. The division is floating point, so a
                    // zero caloriesScore yields an infinite or NaN value rather than an exception.
                    // This lookup has no safe call, unlike the others, so the layout must contain
                    // this progress bar.
                    viewComponent.findViewById<ProgressBar>(R.id.pb_info_score_percentage).progress =
                            ceil(data.caloriesConsumed.toFloat() / data.caloriesScore * 100).toInt()
                    // The listener captures this data object, so a tap opens the detail for the
                    // value shown, not for a later one.
                    viewComponent.setOnClickListener(DietDetailClickListener(this@DietComponent, data))
                    ViewHelper.setViewVisibility(
                        viewComponent,
                        R.id.content_layout,
                        "viewComponent.findViewBy\u2026iew>(R.id.content_layout)",
                        View.VISIBLE
                    )
                }

            }
        }
    }

    /**
     * Error panel for null data and code 6005. Only this path makes txt_help_a_healthy_life
     * visible, and its contact action uses the fallback listener.
     */
    private fun showDietError() {
        viewComponent.findViewById<View>(R.id.layout_loading)?.visibility = View.GONE

        ViewHelper.setViewVisibility(
            viewComponent,
            R.id.content_layout,
            "viewComponent.findViewBy\u2026iew>(R.id.content_layout)",
            View.GONE
        )
        ViewHelper.setViewVisibility(
            viewComponent,
            R.id.txt_help_a_healthy_life,
            "viewComponent.findViewBy\u2026.txt_help_a_healthy_life)",
            View.VISIBLE
        )
        val title = viewComponent.findViewById<TextView>(R.id.tv_basic_diary_title)
        ViewHelper.setTextFromContext(viewComponent, R.string.txt_zalnerix_diet, title)
        val subtitle = viewComponent.findViewById<TextView>(R.id.tv_basic_diary_subtitle)
        ViewHelper.setTextFromContext(viewComponent, R.string.txt_request_diet, subtitle)
        val textAction = viewComponent.findViewById<TextView>(R.id.tv_basic_diary_text_action)
        ViewHelper.setTextFromContext(viewComponent, R.string.txt_contact, textAction)
        // A plain this works here because this is a member function, whereas the observer branches
        // need this@DietComponent to get past the anonymous object.
        viewComponent.setOnClickListener(ContactFallbackClickListener(this))
        val imageView = viewComponent.findViewById<ImageView>(R.id.iv_basic_diary)
        VersionedImageLoader.loadImage(R.drawable.basic_diet_6005, imageView)
        ViewHelper.setViewVisibility(
            viewComponent,
            R.id.content_layout_not_data,
            "viewComponent.findViewBy\u2026.content_layout_not_data)",
            View.VISIBLE
        )
    }
}

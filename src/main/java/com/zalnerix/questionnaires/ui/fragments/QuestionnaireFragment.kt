/*
 * Shows one questionnaire as a paged form, submits its answers and leaves the screen when saving
 * succeeds. onViewCreated fills the header from the navigation arguments, wires the back and close
 * controls, subscribes three observers and asks the view model to load the form; the form observer
 * then builds the pager, its page-change callback and the tab indicator. Submitting hides the
 * buttons and content behind a loading frame and calls saveForm, and the observer of
 * completeLiveData either leaves or restores the form with an error toast. sendResultLiveData
 * decides whether Save is enabled, here and in FormPageChangeCallback.
 */
package com.zalnerix.questionnaires.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnClickListener
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.widget.ViewPager2
import app.common.format.registerAppReceiver
import app.questionnaire.intent.QuestionnaireIntents
import app.questionnaire.form2.FormPagesAdapter
import app.questionnaire.ui.EmptyTabConfigurator
import app.questionnaire.ui.FormPageChangeCallback
import app.questionnaire.ui.QuestionnaireFragmentArgs
import app.questionnaire.viewmodel.FormSubmitViewModel
import com.google.android.material.tabs.TabLayoutMediator
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.uimodel.questionnaires.FormMapper
import com.zalnerix.common.ui.ToolbarComponent
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.QuestionnairePagerClickListener

class QuestionnaireFragment : Fragment() {

    /** Gives the page callback access to this fragment. */
    interface QuestionnaireFragmentHost {
        val fragment: QuestionnaireFragment
    }

    private val host = object : QuestionnaireFragmentHost {
        override val fragment: QuestionnaireFragment get() = this@QuestionnaireFragment
    }

    /**
     * Koin supplies the view model; the page callback reads it too.
     */
    val viewModel by viewModel<FormSubmitViewModel>()

    val navArgs: QuestionnaireFragmentArgs by navArgs()

    /**
     * Set only when a non-null form arrives; reading it earlier throws.
     */
    lateinit var adapter: FormPagesAdapter

    /**
     * The loading frame is hidden on every emission; a null form means loading failed, so only a
     * toast is shown.
     */
    val formObserver = Observer<FormMapper.CompleteForm?> {
        requireView().findViewById<FrameLayout>(R.id.frame_loading).visibility = View.GONE
        if (it != null) {
            val layoutButtons: LinearLayout = requireView().findViewById(R.id.layout_buttons)
            layoutButtons.startAnimation(
                AnimationUtils.loadAnimation(
                    layoutButtons.context,
                    R.anim.anim_bottom_up
                )
            )
            layoutButtons.visibility = View.VISIBLE
            // The adapter starts at the step index held by the view model.
            adapter = FormPagesAdapter(it, pageIndex = viewModel.step)
            val viewPager: ViewPager2 = requireView().findViewById(R.id.form_viewpager)
            viewPager.adapter = adapter
            requireView().findViewById<ViewPager2>(R.id.form_viewpager)
                .registerOnPageChangeCallback(FormPageChangeCallback(it, host))
            // The tab indicator is attached only when there are pages to show.
            if (it.pages.isNotEmpty()) {
                TabLayoutMediator(
                    requireView().findViewById(R.id.page_indicator_form),
                    requireView().findViewById(R.id.form_viewpager),
                    EmptyTabConfigurator
                ).attach()
            }
            val contentView: ConstraintLayout = requireView().findViewById(R.id.frame_content)
            contentView.startAnimation(
                AnimationUtils.loadAnimation(
                    contentView.context,
                    R.anim.anim_fade_in
                )
            )
            contentView.visibility = View.VISIBLE
        } else {
            Toast.makeText(
                this.context,
                R.string.txt_generic_error_message,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Swaps the form for the loading frame before saving; submitResultObserver reverses this on
     * failure, so both must keep acting on the same three views.
     */
    val submitClickListener: OnClickListener =
        OnClickListener { v: View ->
            val layoutButtons: LinearLayout = requireView().findViewById(R.id.layout_buttons)
            layoutButtons.startAnimation(
                AnimationUtils.loadAnimation(
                    layoutButtons.context,
                    R.anim.anim_bottom_down
                )
            )
            layoutButtons.visibility = View.GONE
            requireView().findViewById<FrameLayout>(R.id.frame_loading).visibility =
                View.VISIBLE
            requireView().findViewById<ConstraintLayout>(R.id.frame_content).visibility = View.GONE
            // The id comes from the navigation arguments, not from the loaded form.
            val idQuestionnaire: Int = navArgs.questionnaireSelected.idQuestionnaire
            viewModel.saveForm(idQuestionnaire)
        }

    /**
     * Receives the save outcome: true leaves the screen through the activity's back handling,
     * false restores the content and buttons that submitClickListener hid.
     */
    val submitResultObserver = Observer<Boolean> {
        requireView().findViewById<FrameLayout>(R.id.frame_loading).visibility = View.GONE
        if (it) {
            activity?.onBackPressed()
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.frame_content).visibility =
                View.VISIBLE
            val layoutButtons: LinearLayout = requireView().findViewById(R.id.layout_buttons)
            layoutButtons.startAnimation(
                AnimationUtils.loadAnimation(
                    layoutButtons.context,
                    R.anim.anim_bottom_up
                )
            )
            layoutButtons.visibility = View.VISIBLE
            Toast.makeText(
                this.context,
                R.string.txt_generic_error_message,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Applies sendResultLiveData to the right button only while the last page shows, because
     * elsewhere that button is Next and always enabled; the page callback reads the same value
     * when the last page is reached later. Nothing happens before the form has loaded.
     */
    val completedObserver = Observer<Boolean> { completed ->
        val lastPosition = DEFAULT_PAGE
        val completeForm = viewModel.formLiveData.value
        if (completeForm != null) {
            val viewPager: ViewPager2 = requireView().findViewById(R.id.form_viewpager)
            if (viewPager.currentItem == completeForm.pages.size - 1) {
                val rightButton: Button =
                    requireView().findViewById(R.id.btn_form_right)
                rightButton.isEnabled = completed
            }
        }
    }

    /**
     * Header texts come from the navigation arguments, so they appear before the form finishes
     * loading.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<TextView>(R.id.tv_name_form)
            .text = navArgs.questionnaireSelected.name
        val description = navArgs.questionnaireSelected.description
        if (description != null) {
            requireView().findViewById<TextView>(R.id.tv_description_form).text = description
            // An empty description is hidden like a missing one.
            requireView().findViewById<TextView>(R.id.tv_description_form).visibility =
                if (description.isNotEmpty()) View.VISIBLE else View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.tv_description_form).visibility = View.GONE
        }

        // The left button and the toolbar's back and close icons share
        // QuestionnairePagerClickListener, told apart by the codes 0, 1 and 2.
        requireView().findViewById<Button>(R.id.btn_form_left).setOnClickListener(
            QuestionnairePagerClickListener(0, this)
        )
        requireView().findViewById<ToolbarComponent>(R.id.toolbar_component).findViewById<ImageView>(
            R.id.iv_back
        ).setOnClickListener(QuestionnairePagerClickListener(1, this))
        requireView().findViewById<ToolbarComponent>(R.id.toolbar_component).findViewById<ImageView>(
            R.id.iv_close
        ).setOnClickListener(QuestionnairePagerClickListener(2, this))

        // Observers are bound to viewLifecycleOwner, so they only fire while the view exists,
        // which their requireView calls need.
        viewModel.formLiveData.observe(viewLifecycleOwner, formObserver)

        viewModel.sendResultLiveData.observe(viewLifecycleOwner, completedObserver)

        viewModel.completeLiveData.observe(viewLifecycleOwner, submitResultObserver)

        val idQuestionnaire: Int = navArgs.questionnaireSelected.idQuestionnaire
        // A questionnaire with a completion date has already been answered
        val hasRespond = !navArgs.questionnaireSelected.completedOn.isNullOrEmpty()
        // A null or empty completedOn counts as not yet answered, and that flag goes with the id
        // to the load request.
        viewModel.requestQuestionnaire(idQuestionnaire, hasRespond)
        // The receiver comes from the view model's lazy holder, so the same instance is registered
        // here and unregistered in onDestroyView; these two calls must stay paired.
        this.activity?.registerAppReceiver(
            viewModel.receiverLazy.value,
            QuestionnaireIntents.activateButtonFinishFilter
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_questionnaire, container, false)
    }

    override fun onDestroyView() {
        // Android throws if a receiver is unregistered without having been registered, which is
        // why this mirrors onViewCreated.
        this.activity?.unregisterReceiver(viewModel.receiverLazy.value)
        viewModel.formLiveData.removeObserver(formObserver)
        viewModel.sendResultLiveData.removeObserver(completedObserver)
        viewModel.completeLiveData.removeObserver(submitResultObserver)
        super.onDestroyView()
    }

    companion object {
        const val DEFAULT_PAGE = 0
    }
}

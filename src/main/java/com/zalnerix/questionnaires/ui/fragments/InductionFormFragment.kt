/*
 * Shows the induction questionnaire as ViewPager2 pages and lets the user send the answers or
 * cancel the assistant. onViewCreated attaches three observers to the view model's LiveData,
 * registers the view model's receiver and then starts loading the form. The form observer fills
 * the pager, the check observer enables sending, and the assistant observer either goes home or
 * brings the buttons back. Both buttons swap the button bar for the loading frame before launching
 * their calls, and the cancelling flag makes any assistant result close the screen.
 */
package com.zalnerix.questionnaires.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2
import app.common.format.registerAppReceiver
import app.questionnaire.form2.FormPagesAdapter
import app.questionnaire.intent.QuestionnaireIntents
import app.questionnaire.ui.InductionPageTransformer
import app.questionnaire.viewmodel.InductionFormViewModel
import app.questionnaire.viewmodel.cancelAssistant
import app.questionnaire.viewmodel.loadInductionForm
import app.questionnaire.viewmodel.sendInductionForm
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.uimodel.questionnaires.FormMapper
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Induction (onboarding) form shown once after login: sending the answers or cancelling the
 * assistant both lead to the home screen.
 */
class InductionFormFragment : Fragment() {

    /** Gives the pager helpers access to this fragment. */
    interface InductionFormFragmentHost {
        val fragment: Fragment
    }

    /**
     * Koin resolves this lazily, so the view model is first looked up in onViewCreated.
     */
    val viewModel by viewModel<InductionFormViewModel>()

    /**
     * Handed to each InductionPageTransformer so it can reach this fragment through the host
     * interface.
     */
    private val host = object : InductionFormFragmentHost {
        override val fragment: Fragment get() = this@InductionFormFragment
    }

    /**
     * The loading frame is hidden for either outcome, but a null form never makes the button bar
     * visible, so the user only gets the error toast.
     */
    private val formObserver = Observer<FormMapper.CompleteForm?> { form ->
        requireView().findViewById<FrameLayout>(R.id.frame_loading).visibility = View.GONE
        if (form != null) {
            val pager = requireView().findViewById<ViewPager2>(R.id.induction_viewpager)
            pager.adapter = FormPagesAdapter(form)
            pager.setPageTransformer(InductionPageTransformer(host))
            requireView().findViewById<View>(R.id.layout_buttons).visibility = View.VISIBLE
        } else {
            Toast.makeText(context, R.string.txt_generic_error_message, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Send stays enabled only while the last value received is true.
     */
    private val formCheckObserver = Observer<Boolean> { complete ->
        requireView().findViewById<Button>(R.id.btn_induction_send).isEnabled = complete
    }

    /** False after a cancel or a failed send; true after the answers were saved. */
    private val assistantObserver = Observer<Boolean> { done ->
        requireView().findViewById<FrameLayout>(R.id.frame_loading).visibility = View.GONE
        // Once cancel has been pressed, cancelling stays true, so a true or false result both
        // navigate home and finish the activity instead of showing the error.
        if (done || cancelling) {
            findNavController().navigate(R.id.action_inductionForm_to_homeActivity)
            activity?.finish()
        } else {
            requireView().findViewById<View>(R.id.layout_buttons).visibility = View.VISIBLE
            Toast.makeText(context, R.string.txt_generic_error_message, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The observer lambdas read this when a result arrives, so it does not matter that it is
     * declared after them.
     */
    private var cancelling = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_induction_form, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Tied to viewLifecycleOwner, so the observers stop with the view and their requireView
        // calls only run while a view exists.
        viewModel.formLiveData.observe(viewLifecycleOwner, formObserver)
        viewModel.formCheckLiveData.observe(viewLifecycleOwner, formCheckObserver)
        viewModel.assistantLiveData.observe(viewLifecycleOwner, assistantObserver)

        view.findViewById<Button>(R.id.btn_induction_send).setOnClickListener {
            // Hiding the buttons first stops a second tap from starting another send while one is
            // running.
            showLoading()
            lifecycleScope.launch { sendInductionForm(viewModel) }
        }
        view.findViewById<Button>(R.id.btn_induction_cancel).setOnClickListener {
            // Set before the launch so the assistant observer already sees it when cancelAssistant
            // reports back.
            cancelling = true
            showLoading()
            lifecycleScope.launch { cancelAssistant(viewModel) }
        }

        // Paired with unregisterReceiver in onDestroyView. A Kotlin Lazy returns one instance, so
        // both calls use the same receiver.
        activity?.registerAppReceiver(
            viewModel.receiverLazy.value,
            QuestionnaireIntents.activateButtonFinishFilter
        )
        lifecycleScope.launch { loadInductionForm(viewModel) }
    }

    private fun showLoading() {
        requireView().findViewById<View>(R.id.layout_buttons).visibility = View.GONE
        requireView().findViewById<FrameLayout>(R.id.frame_loading).visibility = View.VISIBLE
    }

    override fun onDestroyView() {
        activity?.unregisterReceiver(viewModel.receiverLazy.value)
        super.onDestroyView()
    }
}

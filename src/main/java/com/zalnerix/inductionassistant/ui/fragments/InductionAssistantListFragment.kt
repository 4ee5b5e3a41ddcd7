/*
 * Shows the induction assistant's task list and progress, and lets the user leave or cancel the
 * assistant. On view creation it sets up the list, the buttons and two LiveData observers, then
 * launches the request for actions. The task observer fills the adapter and reveals the content,
 * while the progress observer shows a dismissable bar for partial progress. Leaving goes through
 * navigateBack, which follows the host's openHomeOnBack flag.
 */
package com.zalnerix.inductionassistant.ui.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import app.induction.adapters.InductionAssistantAdapter
import app.induction.viewmodels.InductionAssistantListViewModel
import app.induction.viewmodels.cancelInductionAssistant
import app.induction.viewmodels.requestInductionAssistantActions
import com.google.firebase.analytics.FirebaseAnalytics
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.onboarding.OnBoardingTaskList
import com.zalnerix.home.HomeActivity
import com.zalnerix.inductionassistant.ui.activities.InductionAssistantActivity
import kotlinx.android.synthetic.main.fragment_induction_assistant_list.*
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class InductionAssistantListFragment : Fragment() {

    val viewModel: InductionAssistantListViewModel by viewModel()

    private lateinit var navController: NavController

    companion object {
        const val INITIAL_PROGRESS = 0

        /**
         * Requires the host to be InductionAssistantActivity, since the cast throws otherwise;
         * when the fragment has no activity, nothing happens. With openHomeOnBack set, it opens
         * HomeActivity and finishes, mirroring the activity's own back handling.
         */
        fun navigateBack(inductionAssistantListFragment: InductionAssistantListFragment) {
            inductionAssistantListFragment.run {
                activity?.let { activity ->
                    if ((activity as InductionAssistantActivity).openHomeOnBack) {
                        startActivity(Intent(activity, HomeActivity::class.java))
                        activity.finish()
                    } else {
                        activity.onBackPressed()
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_induction_assistant_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        navController = Navigation.findNavController(view)

        rv_induction_assistant.run {
            layoutManager = LinearLayoutManager(
                context,
                LinearLayoutManager.VERTICAL,
                false
            )

            // Tells the RecyclerView that its own size does not depend on the adapter contents.
            setHasFixedSize(true)
        }

        header_assistant_induction_assistant_list.setOnClickLeftListener {
            navigateBack(this)
        }
        btn_induction_assistant_come_back_later.setOnClickListener {
            navigateBack(this)
        }
        btn_induction_assistant_cancel_assistant.setOnClickListener {
            AlertDialog.Builder(
                requireContext()
            ).setTitle(R.string.txt_cancel_induction_assistant)
                .setMessage(R.string.txt_description_cancel_induction_assistant)
                .setPositiveButton(R.string.txt_cancel_assistant) { dialog, which ->
                    lifecycleScope.launch { viewModel.cancelInductionAssistant() }
                    // The cancel request runs in lifecycleScope, and navigating back does not wait
                    // for it to finish.
                    navigateBack(this)
                }.setNegativeButton(R.string.title_cancel) { dialog, which ->

                }
                .show()
        }

        // Bound to viewLifecycleOwner so updates stop with the view; the request launched next
        // delivers its results through these LiveData.
        viewModel.actionsLiveData.observe(viewLifecycleOwner, taskListObserver)
        viewModel.progressLiveData.observe(viewLifecycleOwner, progressObserver)
        lifecycleScope.launch { viewModel.requestInductionAssistantActions() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Logged once per fragment creation, not each time the view is recreated.
        FirebaseAnalytics.getInstance(requireContext()).logEvent("View_InductionTaskList", null)
    }

    override fun onDestroyView() {
        // The observers are fields created with the fragment, so they are detached here and
        // attached again to the next view's lifecycle in onViewCreated.
        viewModel.actionsLiveData.removeObserver(taskListObserver)
        viewModel.progressLiveData.removeObserver(progressObserver)
        super.onDestroyView()
    }

    private val taskListObserver = object : Observer<OnBoardingTaskList?> {
        override fun onChanged(listTask: OnBoardingTaskList?) {
            // A null list is treated as a failed request and shown as a generic error toast. In
            // both cases the spinner is hidden and the content fades in.
            listTask?.let {
                rv_induction_assistant.adapter = InductionAssistantAdapter(
                    listTask,
                    navController
                )
            } ?: run {
                Toast.makeText(
                    context,
                    R.string.txt_generic_error_message,
                    Toast.LENGTH_SHORT
                ).show()
            }

            progressBar_loading.visibility = View.GONE
            layout_content.apply {
                startAnimation(AnimationUtils.loadAnimation(this.context, R.anim.anim_fade_in))
                isVisible = true
            }
        }
    }

    private val progressObserver = object : Observer<Int> {
        override fun onChanged(progress: Int) {
            progress.let {
                // Only partial progress shows the bar: 45 sets the text to "45%" and the progress
                // to 45, while 0 (INITIAL_PROGRESS) and 100 leave the bar as it was.
                if (it in 1..99) {
                    iv_snackbar_induction_assistant_close.setOnClickListener {
                        snackbar_induction_assistant.visibility = View.GONE
                    }
                    // An empty listener makes the bar clickable, so taps on it do not reach the
                    // views underneath.
                    snackbar_induction_assistant.setOnClickListener { }
                    snackbar_induction_assistant_percent.text =
                        StringBuilder().append(it).append("%").toString()
                    snackbar_induction_assistant_progress.progress = it
                    snackbar_induction_assistant.apply {
                        startAnimation(
                            AnimationUtils.loadAnimation(
                                context,
                                R.anim.anim_bottom_up
                            )
                        )
                        visibility = View.VISIBLE
                    }
                }
            }
        }
    }
}

/*
 * Shows one workout day as a list of exercises under a header and lets the member finish the
 * workout or open an exercise's details. onResume hides the list, shows a loading frame and asks
 * the view model to load the session for the week and day from the navigation arguments.
 * exercisesObserver receives the loaded exercises, builds the adapter, and decides whether the
 * finish button appears. stateObserver handles the status code of the finish request.
 * exerciseListener routes adapter clicks to back navigation or to the details screen.
 */
package com.zalnerix.training.ui.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.FrameLayout
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.fragment.navArgs
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.analytics.FirebaseAnalytics
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.training.Exercise
import app.training.workout.adapter.HeaderWorkout
import app.training.workout.adapter.WorkoutAdapter
import app.training.workout.adapter.WorkoutListener2
import app.training.ui.FinishActivityCallback
import app.training.ui.FinishWorkoutClickListener
import app.training.ui.NavigateToWorkoutDetailsAction
import app.training.ui.ScrollToFirstIncompleteTask
import app.training.ui.WorkoutFragmentArgs
import app.training.viewmodel.WorkoutViewModel
import app.dialog.ResultDialogFragment
import app.common.format.AutoDismisser
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class WorkoutFragment : Fragment() {
    val viewModel: WorkoutViewModel by viewModel()
    private lateinit var navController: NavController
    private val navArgs: WorkoutFragmentArgs by navArgs()
    /**
     * Assigned in onViewCreated and dismissed by stateObserver on every status code, so it must
     * exist before finishResult can deliver.
     */
    lateinit var loadingUtil: AutoDismisser

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Kept so exerciseListener can navigate later without looking the controller up again.
        navController = Navigation.findNavController(view)
        requireView().findViewById<RecyclerView>(R.id.recycler_workout).apply {
            layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        }
        requireView().findViewById<RecyclerView>(R.id.recycler_workout).setHasFixedSize(true)
        requireView().findViewById<Button>(R.id.btn_finish_workout).setOnClickListener(
            FinishWorkoutClickListener(this)
        )
        // Observers
        viewModel.exercisesData.observe(viewLifecycleOwner, exercisesObserver)
        viewModel.finishResult.observe(viewLifecycleOwner, stateObserver)

        // Assigning this after the observe calls still works: LiveData delivers only once the view
        // lifecycle reaches started, which is after onViewCreated returns.
        loadingUtil = AutoDismisser(childFragmentManager, 20L)
    }

    /**
     * Handles each result of loadSessionWorkout. The loading frame is hidden first, so it
     * disappears whether the list arrives or an error toast is shown.
     */
    val exercisesObserver = object : Observer<java.util.ArrayList<Exercise>?> {
        override fun onChanged(exerciseList: java.util.ArrayList<Exercise>?) {
            val frameLoading = requireView().findViewById<FrameLayout>(R.id.frame_loading)
            frameLoading.visibility = View.GONE
            if (exerciseList != null) {
                val recyclerView = requireView().findViewById<RecyclerView>(R.id.recycler_workout)
                // A new adapter is built on every emission. The header combines the title,
                // objective and image from the navigation arguments with the background image of
                // the view model's current session, which may be null. The weight unit text comes
                // from the regional settings.
                recyclerView.adapter = WorkoutAdapter(
                    header = HeaderWorkout(
                        title = navArgs.title,
                        goal = navArgs.objective,
                        urlImageGoal = navArgs.urlWorkout,
                        urlImageGoalBackground = viewModel.workoutSession?.urlImageGoalBackground
                    ),
                    exercises = exerciseList,
                    listener = exerciseListener,
                    unitWeight = viewModel.settingsRepository.getRegionalConfiguration().kilogramsText,
                )
                // The list was set to GONE in onResume. It fades in here and is then made visible.
                recyclerView.startAnimation(
                    AnimationUtils.loadAnimation(
                        recyclerView.context, R.anim.anim_fade_in
                    )
                )
                recyclerView.visibility = View.VISIBLE
                // Examples: if sessions is null, the first check compares null with 0 and is
                // false, but isNullOrEmpty is true, so the button is GONE. If the first session
                // has state 1, both checks fail, and the button is shown.
                val frameFinishWorkout = requireView().findViewById<FrameLayout>(R.id.layout_button_finish_workout)
                // The finish button is hidden when there are no sessions or the first session has state 0
                frameFinishWorkout.visibility = if (viewModel.workoutSession?.sessions?.firstOrNull()?.sessionState == 0 ||
                    viewModel.workoutSession?.sessions.isNullOrEmpty()) View.GONE else {
                    // The delayed scroll is posted only in the visible branch. It runs 300 ms
                    // later, after the adapter has been set.
                    Handler(Looper.getMainLooper()).postDelayed(
                        ScrollToFirstIncompleteTask(
                            fragment = this@WorkoutFragment,
                            items = exerciseList
                        ), 300L
                    )
                    View.VISIBLE
                }
            } else {
                Toast.makeText(context, R.string.txt_generic_error_message, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Handles the status code from the finish request. The loading dialog is dismissed first in
     * every case. With 200 the screen goes back. With 400 the list is hidden and a success dialog
     * is shown. Any other value, null included, finishes the activity.
     */
    val stateObserver = object : Observer<Int?> {
        override fun onChanged(statusCode: Int?) {
            loadingUtil.dismissIfVisible()
            when (statusCode) {
                200 -> {
                    activity?.onBackPressed()
                }

                400 -> {
                    requireView().findViewById<RecyclerView>(R.id.recycler_workout).visibility = View.INVISIBLE
                    val resultTrainingData = com.zalnerix.common.entities.uimodel.commons.ResultData().apply {
                        title = getString(R.string.txt_congratulations)
                        subtitle = getString(R.string.txt_objective_ok)
                        type = com.zalnerix.common.entities.uimodel.commons.TypeResultScreen.DOUBLE_TEXT
                        text1 = getString(R.string.txt_finished_routine)
                        // The closing line depends on whether the center lets members assign
                        // workouts.
                        text2 = getString(
                            if (viewModel.settingsRepository.getCenterSettingAndPermission().centerPermission.canMemberAssignWorkout) {
                                R.string.txt_now_continue
                            } else {
                                R.string.txt_now_continue_without_permission
                            }
                        )
                        level = com.zalnerix.common.entities.uimodel.commons.LevelResultScreen.SUCCESS
                        // One callback instance serves both the dialog's button and its close
                        // action, so either path ends the same way.
                        val finishCallback = FinishActivityCallback(this@WorkoutFragment)
                        listener1 = finishCallback
                        closeAction = finishCallback
                    }
                    ResultDialogFragment().apply {
                        resultData = resultTrainingData
                        show(this@WorkoutFragment.childFragmentManager, "")
                    }
                }

                else -> activity?.finish()
            }
        }
    }

    /**
     * Receives clicks from the adapter. Back behaves like the system back button, and an exercise
     * click logs an analytics event before opening that exercise's details.
     */
    val exerciseListener = object : WorkoutListener2 {
        override fun onBackClick() { activity?.onBackPressed() }
        override fun onExerciseClick(exerciseSelected: Exercise) {
            FirebaseAnalytics.getInstance(requireContext())
                .logEvent("Evnt_Tab_EntrenoDetalleScreen_Ejercicio", null)
            val nextFragmentAction = NavigateToWorkoutDetailsAction(
                exercise = exerciseSelected
            )
            // Navigation runs only while the current destination owns this action. A repeated
            // click after the destination has changed does nothing, instead of making navigate
            // throw for an unknown action.
            if (navController.currentDestination?.getAction(R.id.navigate_to_workout_details_fragment) != null) {
                navController.navigate(nextFragmentAction)
            }
        }
    }

    companion object {
        private const val defaultCode = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Logs the screen event once per fragment creation, not on each resume.
        FirebaseAnalytics.getInstance(requireContext())
            .logEvent("View_Training", null)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_workout, container, false)
    }

    /**
     * Both observers are fields, so they are detached by reference before the view goes away.
     */
    override fun onDestroyView() {
        viewModel.exercisesData.removeObserver(exercisesObserver)
        viewModel.finishResult.removeObserver(stateObserver)
        super.onDestroyView()
    }

    /**
     * The loading state is reset and the session is reloaded on every resume, including returns
     * from the details screen. The view model's exercise list is cleared before the load request
     * for the week and day from the arguments.
     */
    override fun onResume() {
        super.onResume()
        requireView().findViewById<RecyclerView>(R.id.recycler_workout).visibility = View.GONE
        requireView().findViewById<FrameLayout>(R.id.frame_loading).visibility = View.VISIBLE
        val workoutWeek: Int = navArgs.numberWeek
        val workoutDay: Int = navArgs.numberDay
        viewModel.exercises.clear()
        viewModel.loadSessionWorkout(workoutWeek, workoutDay)
    }
}

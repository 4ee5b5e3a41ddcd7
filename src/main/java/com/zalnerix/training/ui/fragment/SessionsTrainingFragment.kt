/*
 * Lists a member's training sessions and navigates to the training list for a tapped session. Each
 * time the fragment resumes, it hides the list behind a loading frame and asks the view model for
 * fresh data. The observer then hides the frame and either builds the list from the summary and
 * sessions, with a completion snackbar, or shows an error toast. A tap reads the view model's
 * stored resume at the tapped position and navigates with that session's week and day.
 */
package com.zalnerix.training.ui.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.training.workout.adapter.WorkoutListener
import app.training.workout.adapter.WorkoutSessionsAdapter
import app.training.ui.TrainingProgressSnackbar
import app.training.viewmodel.SessionsTrainingViewModel
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.training.sessions.SessionResume
import kotlin.math.roundToInt
import org.koin.androidx.viewmodel.ext.android.viewModel

class SessionsTrainingFragment : Fragment() {

    private val sessionsViewModel: SessionsTrainingViewModel by viewModel()
    private lateinit var navController: NavController

    companion object {
        private const val initialIndex = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_sessions_training, container, false)
    }

    override fun onDestroyView() {
        // Removes the single observer instance so the next view can register it again under its
        // own lifecycle owner, because LiveData rejects one observer bound to two owners.
        sessionsViewModel.sessionsResumeData.removeObserver(resumeObserver)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        navController = Navigation.findNavController(view)
        requireView().findViewById<RecyclerView>(R.id.recycler_training_sessions).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.recycler_training_sessions).layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // The observer is tied to the view lifecycle, so updates stop while the view is gone.
        sessionsViewModel.sessionsResumeData.observe(viewLifecycleOwner, resumeObserver)
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so coming back to the screen reloads the data and plays the
        // fade-in again.
        requireView().findViewById<RecyclerView>(R.id.recycler_training_sessions).isVisible = false
        requireView().findViewById<FrameLayout>(R.id.frame_loading).isVisible = true
        sessionsViewModel.requestTrainingData()
    }

    private val resumeObserver = object : Observer<SessionResume?> {
        override fun onChanged(resume: SessionResume?) {
            // The loading frame is hidden in both outcomes; on failure the list stays hidden, as
            // set in onResume.
            requireView().findViewById<FrameLayout>(R.id.frame_loading).isVisible = false
            if (resume != null) {
                val summary = resume.memberWorkoutResume
                val sessions = resume.memberWorkoutSessions
                val adapter = WorkoutSessionsAdapter(
                    summary,
                    sessions,
                    sessionClickListener
                )
                requireView().findViewById<RecyclerView>(R.id.recycler_training_sessions).adapter = adapter
                // Gives the percentage of validated sessions; for example, 3 of 8 gives 37.5,
                // which rounds to 38.
                val sessionCompleted =
                    (summary.countValidatedSessions.toFloat() / summary.countTotalSessions) * 100
                // Zero validated out of zero total divides to NaN, which is treated as 0, so no
                // snackbar is shown.
                val sessionCompletedInt = if (sessionCompleted.isNaN()) 0 else sessionCompleted.roundToInt()
                if (sessionCompletedInt > 0) {
                    // Posted on the main thread 300 ms later, after the list has been given its
                    // adapter.
                    Handler(Looper.getMainLooper()).postDelayed(
                        TrainingProgressSnackbar(this@SessionsTrainingFragment, sessionCompletedInt),
                        300L
                    )
                }
                requireView().findViewById<RecyclerView>(R.id.recycler_training_sessions).apply {
                    startAnimation(
                        AnimationUtils.loadAnimation(
                            this.context, R.anim.anim_fade_in
                        )
                    )
                    isVisible = true
                }
            } else {
                Toast.makeText(
                    context,
                    R.string.txt_generic_error_message,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    private val sessionClickListener = SessionClickListener()

    inner class SessionClickListener : WorkoutListener {

        override fun onSessionClick(pos: Int) {
            // The tapped position is used as an index into memberWorkoutSessions of the view
            // model's current resume.
            val resume = sessionsViewModel.sessionsResume
            val summary = resume.memberWorkoutResume

            val session = resume.memberWorkoutSessions[pos]

            // Any exception from formatting the title or navigating is recorded to Crashlytics
            // instead of crashing the app.
            try {
                val controller = navController
                val title = getString(R.string.txt_sessions_enumerator, session.numberSession)
                // Only navigate when the current destination offers the action
                if (controller.currentDestination?.getAction(R.id.navigate_to_training_list) != null) {
                    controller.navigate(
                        R.id.navigate_to_training_list,
                        bundleOf(
                            "title" to title,
                            "objective" to summary.goal,
                            "urlWorkout" to summary.urlImageGoal,
                            "numberWeek" to session.numberSessionWeek,
                            "numberDay" to session.numberSessionDay,
                        )
                    )
                }
            } catch (e: Exception) {
                Firebase.crashlytics.recordException(e)
            }
        }

        // Pressing back from the sessions list closes the whole host activity.
        override fun onBackClick() {
            activity?.finish()
        }
    }

}

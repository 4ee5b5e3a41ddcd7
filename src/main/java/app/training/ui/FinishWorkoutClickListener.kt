/*
 * Handles the finish-workout button. It logs an analytics event, then shows a satisfaction dialog
 * that offers three ratings. Picking a rating shows a loading indicator and launches the view
 * model's finishWorkout with that rating's id. The launch runs in the view model's coroutine
 * scope, so the request is tied to the view model rather than to the fragment.
 */
package app.training.ui

import android.view.View
import androidx.lifecycle.viewModelScope
import app.dialog.ResultDialogFragment
import com.google.firebase.analytics.FirebaseAnalytics
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.uimodel.commons.LevelResultScreen
import com.zalnerix.common.entities.uimodel.commons.ResultData
import com.zalnerix.common.entities.uimodel.commons.Satisfaction
import com.zalnerix.common.entities.uimodel.commons.TypeResultScreen
import com.zalnerix.training.ui.fragment.WorkoutFragment
import kotlinx.coroutines.launch

class FinishWorkoutClickListener(private val fragment: WorkoutFragment): View.OnClickListener {
    override fun onClick(v: View?) {
        // The event is logged with no parameters, before the dialog appears, so a tap is counted
        // even if the user then dismisses the dialog.
        FirebaseAnalytics.getInstance(fragment.requireContext())
            .logEvent("Evnt_Btn_Flot_EntrenoDetalle_FinEntreno", null)
        ResultDialogFragment.newInstance(
            ResultData(
                type = TypeResultScreen.SATISFACTION,
                level = LevelResultScreen.SUCCESS,
                title = fragment.getString(R.string.txt_almost_done),
                text1 = fragment.getString(R.string.txt_tell_us_to_finish),
                text2 = fragment.getString(R.string.txt_question_training_finished),
                satisfaction1 = Satisfaction.VERY_DIFFICULT,
                satisfaction2 = Satisfaction.VERY_EASY,
                satisfaction3 = Satisfaction.FINE,
                satisfactionListener = object : ResultDialogFragment.SatisfactionListener {
                    override fun onSatisfactionSelected(satisfaction: Satisfaction) {
                        // The indicator is shown before the coroutine is launched, so it is
                        // already on screen when finishWorkout starts.
                        fragment.loadingUtil.showWithTimeout()
                        fragment.viewModel.apply {
                            viewModelScope.launch {
                                finishWorkout(satisfaction.id)
                            }
                        }
                    }
                },
            )
        ).show(fragment.childFragmentManager, "")
    }
}

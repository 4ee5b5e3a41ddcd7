package app.profile.progress

import app.common.format.ErrorFirstCallback
import app.common.format.FitnessHelper
import com.zalnerix.common.entities.uimodel.profile.AppFitData
import com.google.android.gms.fitness.result.SessionReadResponse
import kotlin.math.roundToInt

class FitWeightCallback(
    private val viewModel: ProfileProgressViewModel
) : ErrorFirstCallback<SessionReadResponse?> {

    override fun onFailure(e: Exception?) {
        e?.printStackTrace()
    }

    override fun onSuccess(response: SessionReadResponse?) {
        try {
            // A null response counts as 0 calories.
            val calories = response?.let { FitnessHelper.sumCalories(it) } ?: 0.0

            // Calories are posted, rounded to the nearest integer, for example 152.6 becomes 153.
            // They are merged into the current AppFitData so steps and distance from
            // FitDataCallback are kept.
            viewModel.appFitLiveData.value = viewModel.appFitLiveData.value?.copy(caloriesConsumed = calories.roundToInt())
                ?: AppFitData(caloriesConsumed = calories.roundToInt())
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

}

/*
 * Receives one day's workout-session read, stores the rounded calorie total on the view model's
 * current record, and marks calories ready so the day can finish once steps and sleep are also in.
 */
package app.sync.fit

import app.common.format.ErrorFirstCallback
import app.common.format.FitnessHelper
import com.google.android.gms.fitness.result.SessionReadResponse

class CaloriesCallback(private val viewModel: SyncDataFitViewModel) :
    ErrorFirstCallback<SessionReadResponse?> {

    override fun onFailure(exception: Exception?) {
        exception?.printStackTrace()
        viewModel.errorCallback?.onError()
    }

    override fun onSuccess(caloriesSessionsResponse: SessionReadResponse?) {
        try {
            var sum = 0.0
            caloriesSessionsResponse?.let { sessionResponse ->
                sum = FitnessHelper.sumCalories(sessionResponse)
            }
            viewModel.currentSyncDataFit.calories = Math.rint(sum)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        // This is set even when summing threw, so a bad read still lets the day complete; a null
        // response leaves calories at 0.0.
        viewModel.caloriesReady.set(true)
        viewModel.completeIfReady()
    }
}

/*
 * Flattens the bucketed aggregate read into one list of data points. FitnessHelper then derives
 * steps, move minutes, kilometres and a latest value stored as lpm, which are written onto the
 * view model's current record. Steps is then marked ready and the view model is asked to complete
 * the day.
 */
package app.sync.fit

import app.common.format.FitnessHelper
import app.common.format.ResultCallback
import com.google.android.gms.fitness.data.DataPoint
import com.google.android.gms.fitness.data.DataSet
import com.google.android.gms.fitness.result.DataReadResponse
import kotlin.math.roundToInt

class StepsCallback(private val viewModel: SyncDataFitViewModel) :
    ResultCallback<DataReadResponse?> {

    override fun onSuccess(response: DataReadResponse?) {
        // A null response, or an exception partway through summing, still marks steps ready,
        // leaving the record's fields at their defaults or partly filled.
        if (response != null) {
            try {
                val buckets = response.buckets
                val dataSources = mutableListOf<DataSet>()
                for (bucket in buckets) {
                    dataSources.addAll(bucket.dataSets)
                }
                val dataPoints: MutableList<DataPoint> = ArrayList()
                for (dataSet in dataSources) {
                    dataPoints.addAll(dataSet.dataPoints)
                }
                viewModel.currentSyncDataFit.steps = FitnessHelper.sumSteps(dataPoints)
                viewModel.currentSyncDataFit.minutes = FitnessHelper.sumMoveMinutes(dataPoints)
                viewModel.currentSyncDataFit.distance = FitnessHelper.sumDistanceKilometers(dataPoints)
                viewModel.currentSyncDataFit.lpm = FitnessHelper.getLatestValue(dataPoints).roundToInt()
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }
        viewModel.stepsReady.set(true)
        viewModel.completeIfReady()
    }

    /**
     * Errors are reported without setting stepsReady, so completeIfReady is not reached from this
     * callback.
     */
    override fun onError(exception: Exception) {
        exception.printStackTrace()
        viewModel.errorCallback?.onError()
    }
}

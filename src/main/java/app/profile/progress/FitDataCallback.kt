/*
 * Turns a Fit aggregate read into the steps, active time, distance and heart rate shown in the
 * progress profile. Every data point from every bucket is pooled and handed to the FitnessHelper
 * sums, and the distance is scaled and labelled by the regional configuration. The merged
 * AppFitData then replaces the LiveData value. A null response or any exception leaves the
 * LiveData untouched.
 */
package app.profile.progress

import app.common.format.FitnessHelper
import app.common.format.ResultCallback
import app.common.util.formatDouble
import app.common.util.formatFloat
import com.google.android.gms.fitness.data.DataPoint
import com.google.android.gms.fitness.data.DataSet
import com.google.android.gms.fitness.result.DataReadResponse
import com.zalnerix.common.entities.uimodel.profile.AppFitData

class FitDataCallback(private val viewModel: ProfileProgressViewModel) :
    ResultCallback<DataReadResponse?> {
    override fun onSuccess(response: DataReadResponse?) {
        if (response != null) {
            try {
                // The code works on a copy, so the object the LiveData already holds is not
                // changed before the new value is set. When there is no value yet, it starts from
                // a default AppFitData.
                val appFitData = viewModel.appFitLiveData.value?.copy() ?: AppFitData()
                val dataSets: List<DataSet> = response.buckets.flatMap { it.dataSets }

                val dataPoints: List<DataPoint> = dataSets.flatMap { it.dataPoints }

                appFitData.steps = FitnessHelper.sumSteps(dataPoints)
                appFitData.activeTime = FitnessHelper.sumMoveMinutes(dataPoints)
                val kms = FitnessHelper.sumDistanceKilometers(dataPoints)
                val regionalConfiguration = viewModel.settingsRepository.getRegionalConfiguration()
                // Any configuration whose centimetre label is not "cm" gets kilometres multiplied
                // by 0.621371 (miles); for example, 10 km becomes 6.21371 before formatting. Both
                // branches label the result with the configured kilometersText.
                val distance = if (regionalConfiguration.centimetersText != "cm") {
                    String.format(
                        "%s %s",
                        formatDouble(
                            kms * 0.621371,
                            2
                        ),
                        viewModel.settingsRepository.getRegionalConfiguration().kilometersText
                    )
                } else {
                    String.format(
                        "%s %s",
                        formatDouble(
                            kms,
                            2
                        ),
                        viewModel.settingsRepository.getRegionalConfiguration().kilometersText
                    )
                }
                appFitData.distanceTraveled = distance
                appFitData.heartRate =
                    formatFloat(FitnessHelper.getLatestValue(dataPoints), 0)
                // The calories set by FitWeightCallback are kept from the current AppFitData.
                viewModel.appFitLiveData.value = appFitData
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    override fun onError(e: Exception) {
    }
}

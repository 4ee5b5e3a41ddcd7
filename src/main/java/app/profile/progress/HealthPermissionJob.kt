/*
 * Builds the list of health tests the progress profile offers, based on the permissions the
 * repository reports. The repository call runs on the IO dispatcher, and the result is written to
 * progressProfileLiveData back in the caller's context. The job must therefore start from a
 * main-thread coroutine, because LiveData.value may only be set on the main thread. A failed
 * result leaves the current list as it was.
 */
package app.profile.progress

import app.common.result.Result
import com.zalnerix.common.entities.uimodel.profile.ProgressProfileData
import com.zalnerix.common.entities.uimodel.profile.ProgressProfileOptions
import com.zalnerix.common.entities.uimodel.profile.ProgressProfileOptionsType.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class HealthPermissionJob(private val viewModel: ProfileProgressViewModel) {

    suspend fun requestOptionsHealthProgress() {
        val resultPermission = withContext(Dispatchers.IO) {
            viewModel.healthGraphicsPermissionRepository.getHealthGraphicsPermission()
        }
        if (resultPermission is Result.Success) {
            viewModel.progressProfileLiveData.value =
                resultPermission.data.run {
                    // Options are appended in the fixed order of the checks below, each guarded by
                    // its own flag. For example, with only isActiveParQ11 and isActiveCooperTest
                    // true, the list is the PARQ option followed by COOPER_TEST. With no flag set,
                    // an empty list is still posted.
                    val nutritionalObjects = ArrayList<ProgressProfileOptions>().apply {
                        // The biophysical flag and title produce an option of type
                        // NUTRITIONAL_ANALYSIS.
                        if (isActiveBiophysicalTest) {
                            ProgressProfileOptions(
                                titleBiophysical, NUTRITIONAL_ANALYSIS
                            )
                                .also { add(it) }
                        }

                        if (isActiveParQ11) {
                            ProgressProfileOptions(
                                titleParQ, PARQ
                            ).also { add(it) }
                        }

                        if (isActiveTrackingNotes) {
                            ProgressProfileOptions(titleTracking, TRACING).also { add(it) }
                        }

                        if (isActiveMeasurementTest) {
                            ProgressProfileOptions(
                                titleMeasurementTest, MEASUREMENTS
                            ).also { add(it) }
                        }

                        if (isActiveStrengthTest) {
                            ProgressProfileOptions(
                                titleStrengthTest, STRENGTH_TEST
                            ).also { add(it) }
                        }

                        if (isActiveBloodPressure) {
                            ProgressProfileOptions(
                                titleBloodPressure, BLOOD_PRESSURE
                            ).also { add(it) }
                        }

                        if (isActiveFlexibilityTest) {
                            ProgressProfileOptions(
                                titleFlexibilityTest, FLEXIBILITY_TEST
                            ).also { add(it) }
                        }

                        if (isActiveCooperTest) {
                            ProgressProfileOptions(titleCooperTest, COOPER_TEST).also { add(it) }
                        }

                        if (isActiveRockTest) {
                            ProgressProfileOptions(
                                titleRockTest, ROCKPORT_TEST
                            ).also { add(it) }
                        }

                        if (isActiveVO2) {
                            ProgressProfileOptions(titleVO2, VO2_TEST).also { add(it) }
                        }

                        if (isActiveMicrofit) {
                            ProgressProfileOptions(
                                titleMicrofit, MICROFIT_TEST
                            ).also { add(it) }
                        }
                    }

                    // The wrapped list becomes the new LiveData value, replacing the previous one.
                    ProgressProfileData(nutritionalObjects)
                }
        }
    }

}

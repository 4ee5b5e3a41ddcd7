package app.profile.progress

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.common.format.FitnessHelper
import app.health.repository.HealthGraphicsPermissionRepository
import app.health.repository.SyncDataFitRepository
import app.repository.SettingsRepository
import com.app.data.repository.weight.CurrentWeightRepository
import com.zalnerix.common.entities.api.home.CurrentWeightData
import com.zalnerix.common.entities.uimodel.profile.AppFitData
import com.zalnerix.common.entities.uimodel.profile.ProgressProfileData
import java.util.Date

/**
 * Holds shared repositories and live data that the job and callback classes read and write
 * directly, so those classes depend on these public members.
 */
class ProfileProgressViewModel constructor(
    val context: Context,
    val currentWeightRepository: CurrentWeightRepository,
    val syncDataFitRepository: SyncDataFitRepository,
    val settingsRepository: SettingsRepository,
    val healthGraphicsPermissionRepository: HealthGraphicsPermissionRepository,
) : ViewModel() {

    /**
     * Null means the last weight request failed.
     */
    val currentWeightLiveData = MutableLiveData<CurrentWeightData?>()

    val progressProfileLiveData = MutableLiveData<ProgressProfileData>()

    /**
     * Written by both FitDataCallback and FitWeightCallback; each keeps the fields the other set.
     */
    val appFitLiveData = MutableLiveData<AppFitData>()

    /**
     * Today's Fit aggregates (steps, active time, distance, heart rate) and the calories of
     * today's sessions; each callback posts to appFitLiveData.
     */
    fun readFitData() {
        FitnessHelper.readAggregatedData(context, Date(), FitDataCallback(this))
        FitnessHelper.readWorkoutSessions(context, Date(), FitWeightCallback(this))
    }

}

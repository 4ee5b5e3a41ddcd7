package app.profile.progress

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.health.repository.HealthGraphicsPermissionRepository
import app.health.repository.SyncDataFitRepository
import app.repository.SettingsRepository
import app.weight.repository.CurrentWeightRepository
import com.zalnerix.common.entities.api.home.CurrentWeightData
import com.zalnerix.common.entities.uimodel.profile.AppFitData
import com.zalnerix.common.entities.uimodel.profile.ProgressProfileData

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
     * Written by both FitDataCallback and FitWeightCallback. The last writer wins.
     */
    val appFitLiveData = MutableLiveData<AppFitData>()

}

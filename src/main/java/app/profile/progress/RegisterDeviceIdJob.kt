/*
 * Registers the device id through the sync repository on the IO dispatcher. Only on success is the
 * id saved to its preference and the Fit sync service started.
 */
package app.profile.progress

import app.common.result.Result
import com.zalnerix.health.services.SyncDataFitService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RegisterDeviceIdJob(private val viewModel: ProfileProgressViewModel) {

    suspend fun registerNewDeviceId() {
        val result = withContext(Dispatchers.IO) {
            viewModel.syncDataFitRepository.registerDeviceId()
        }
        if (result is Result.Success) {
            viewModel.syncDataFitRepository.deviceIdPreference.run {
                // apply() writes the preference asynchronously.
                preferences.edit().putString(deviceIdKey, viewModel.syncDataFitRepository.deviceId).apply()
            }
            SyncDataFitService.startSync(viewModel.context)
        }
    }
}

/*
 * Sends the push-notification setting to the server on the IO dispatcher, then saves it locally
 * and posts an empty success message, or posts a connection-status error string on failure.
 */
package app.settings.viewmodel

import app.common.result.Result
import com.proyecto.olympictraining.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CheckNotificationRoutine(
    private val viewModel: NotificationNoticesSettingsViewModel,
    private val enabled: Boolean
) {
    internal suspend operator fun invoke() {
        val resultCheckNotification = withContext(Dispatchers.IO) {
            viewModel.notificationNoticesSettingsRepository.setPushNotificationEnabled(enabled)
        }
        when (resultCheckNotification) {
            is Result.Success -> {
                // Runs only after the server call succeeds, so a failed request skips this local
                // update.
                viewModel.notificationNoticesSettingsRepository.changeValuePreferenceNotification(
                    enabled
                )
                viewModel.successMessage.value = ""
            }
            is Result.Failure -> {
                viewModel.errorMessage.value =
                    viewModel.context.resources.getString(R.string.msg_remember_connection_status)
            }
        }
    }
}

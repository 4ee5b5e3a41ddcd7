/*
 * Sends the member's poll preference to the server on the IO dispatcher, then saves it to settings
 * preferences and posts an empty success message, or posts a connection-status error on failure.
 */
package app.settings.viewmodel

import app.common.result.Result
import com.proyecto.olympictraining.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CheckWantPollsRoutine(
    private val viewModel: NotificationNoticesSettingsViewModel,
    private val wantPolls: Boolean
) {
    internal suspend operator fun invoke() {
        val resultCheckWantPolls = withContext(Dispatchers.IO) {
            viewModel.pollsRepositoryImpl.changeWantPolls(wantPolls)
        }
        when (resultCheckWantPolls) {
            is Result.Success -> {
                // Skipped on failure, so the preference is written only once the server has
                // accepted the change.
                viewModel.pollsRepositoryImpl.settingsPreferences.setMemberWantPolls(
                    wantPolls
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

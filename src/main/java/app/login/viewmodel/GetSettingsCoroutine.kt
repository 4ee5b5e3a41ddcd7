/*
 * Loads settings on the IO dispatcher and stores them, then picks the first post-login destination
 * from the member data. On failure it routes to email verification for one error code. Any other
 * code posts the not-registered-in-center message.
 */
package app.login.viewmodel

import app.common.result.Result
import app.login.destination.LoginDestination
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.ErrorData
import com.zalnerix.common.entities.api.SettingsData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun LoginViewModel.loadSettings() {
    val settings = withContext(Dispatchers.IO) {
        settingsRepository.getSettings()
    }
    when (settings) {
        is Result.Success -> {
            // Saved before the checks below, which query this same repository for member
            // permission and preference.
            settingsRepository.saveSettings(settings.data as SettingsData)

            // Branches are checked in order and the first match wins. A temporary password
            // outranks unaccepted terms, which outrank pending onboarding. For example, a user
            // with a temporary password who has not accepted the terms goes to CHANGE_PASSWORD.
            when {
                settingsRepository.getMemberPermission().isTemporalPassword -> {
                    navigationStep.postValue(LoginDestination.CHANGE_PASSWORD)
                }
                !settingsRepository.getMemberPreference().terms.isAcceptedLOPD -> {
                    navigationStep.postValue(LoginDestination.TERMS_CONDITION)
                }
                // Onboarding is shown only when it is active and not yet answered; every other
                // user falls through to HOME.
                !settingsRepository.getMemberPermission().isAnsweredOnBoarding
                        && settingsRepository.getMemberPermission().isActiveOnBoarding -> {
                    navigationStep.postValue(LoginDestination.INDUCTION)
                }
                else -> {
                    navigationStep.postValue(LoginDestination.HOME)
                }
            }
        }

        is Result.Failure -> {
            // The try also catches a failed cast when the failure data is not ErrorData, which
            // then shows the same message as an unknown code.
            try {
                // Error code 5317 sends the user to email verification
                if ((settings.data as ErrorData).code == 5317) {
                    navigationStep.postValue(LoginDestination.VERIFY_EMAIL)
                } else {
                    errorMessage.postValue(context.getString(R.string.txt_not_register_user_in_center))
                }
            } catch (e: Exception) {
                errorMessage.postValue(context.getString(R.string.txt_not_register_user_in_center))
            }
        }
    }

}

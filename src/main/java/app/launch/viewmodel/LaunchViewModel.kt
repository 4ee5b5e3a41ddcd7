/*
 * Decides which screen comes first after launch and publishes that choice as a navigation step. If
 * the launch URI carries both a token and an API key, the code wipes the stored session and logs
 * in automatically. It then either stores the center list for selection, or saves the single
 * center and goes on to fetch settings. Without a URI, an already selected center also leads to
 * the settings fetch. The settings result picks the step by a fixed priority, and a settings
 * failure becomes a message or error event. Repository calls run on the IO dispatcher, and every
 * event is set back in the view model scope.
 */
package app.launch.viewmodel

import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.format.FitnessHelper
import app.common.format.SingleLiveEvent
import app.common.result.Result
import app.flow.RegistrationStep
import app.repository.ListCentersRepository
import app.repository.LoginRepository
import app.repository.LogoutRepository
import app.repository.SettingsRepository
import com.google.gson.Gson
import com.zalnerix.common.entities.api.CentersData
import com.zalnerix.common.entities.api.ErrorData
import com.zalnerix.common.entities.api.SettingsData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Cache

/**
 * ViewModel for the launch screen.
 *
 * Determines whether to navigate to login, center selection, or home screen
 * based on authentication state and deep link parameters.
 * Resolved via Koin DI.
 */
class LaunchViewModel(
    private val loginRepository: LoginRepository,
    private val listCentersRepositoryImpl: ListCentersRepository,
    private val settingsRepository: SettingsRepository,
    private val logoutRepository: LogoutRepository
) : ViewModel() {

    /**
     * Every branch of handleLaunch and navigateToSettings sets the chosen step here, and some
     * paths set it only after a coroutine finishes.
     */
    val navigationEvent: SingleLiveEvent<RegistrationStep> = SingleLiveEvent()
    /**
     * Set to true when settings fail with an unlisted code, or with failure data that is not
     * ErrorData.
     */
    val errorEvent: SingleLiveEvent<Boolean> = SingleLiveEvent()
    /**
     * Carries the server's message text for settings error codes 10 and 1125.
     */
    val messageEvent: SingleLiveEvent<String> = SingleLiveEvent()

    /**
     * Determines the initial navigation target.
     * Handles deep link extraction, cache cleanup, and auto-login.
     */
    fun handleLaunch(context: Context, intentData: Uri?) {
        // Clear cached API responses
        Cache(context.cacheDir, (5 * 1024 * 1024).toLong()).delete()

        // Any launch URI is handled in this block, which always returns, so the stored-center
        // check below runs only when intentData is null.
        if (intentData != null) {
            val token = intentData.getQueryParameter("authentication_token")
            val apiKey = intentData.getQueryParameter("api_key")
            // Both parameters must be non-empty, and a URI with only one of them goes straight to
            // LOGIN without looking at any stored session.
            if (!token.isNullOrEmpty() && !apiKey.isNullOrEmpty()) {
                // The old session is wiped before the auto-login call, so it is lost even if that
                // call fails.
                logoutRepository.clearPreferences()
                FitnessHelper.PreferencesUtils.clearSession(logoutRepository.context)

                viewModelScope.launch {
                    val result = withContext(Dispatchers.IO) {
                        loginRepository.autoLoginApp(token, apiKey)
                    }
                    when (result) {
                        is Result.Success -> {
                            try {
                                // Index 0 is read before the size check, so an empty list throws
                                // and lands in the catch below. With several centers, the first
                                // center's partner id, token and language are still stored.
                                val center = result.data.listCenters[0]
                                loginRepository.loginPreferences.setPartnerId(center.userId)
                                loginRepository.loginPreferences.setAccessToken(center.accessToken)
                                loginRepository.loginPreferences.setLanguage(center.codeLanguage)

                                // For example, three centers are serialised with Gson into
                                // preferences for the selection screen, while a single center
                                // skips selection.
                                if (result.data.listCenters.size > 1) {
                                    val centers = mutableListOf<CentersData>()
                                    for (c in result.data.listCenters) {
                                        centers.add(
                                            CentersData(
                                                c.idCenter, c.nameCenter,
                                                c.addressCenter, c.publicToken
                                            )
                                        )
                                    }
                                    loginRepository.loginPreferences.setCenters(Gson().toJson(centers))
                                    navigationEvent.value = RegistrationStep.SELECT_CENTER
                                } else {
                                    val c = result.data.listCenters[0]
                                    listCentersRepositoryImpl.saveSelectedCenter(
                                        CentersData(
                                            c.idCenter, c.nameCenter,
                                            c.addressCenter, c.publicToken
                                        )
                                    )
                                    // Now fetch settings
                                    navigateToSettings()
                                }
                            } catch (_: IndexOutOfBoundsException) {
                                // Reached only when listCenters is empty.
                                navigationEvent.value = RegistrationStep.LOGIN
                            }
                        }
                        is Result.Failure -> {
                            navigationEvent.value = RegistrationStep.LOGIN
                        }
                    }
                }
                return
            } else {
                navigationEvent.value = RegistrationStep.LOGIN
                return
            }
        }

        // Without deep link extras
        if (loginRepository.getSelectedCenterId().isNotEmpty() && listCentersRepositoryImpl.getSelectedCenterId() != "-1") {
            // Both stored center ids must pass: the login one must be non-empty and the list one
            // must not equal "-1". Otherwise the user is sent to LOGIN.
            navigateToSettings()
        } else {
            navigationEvent.value = RegistrationStep.LOGIN
        }
    }

    /**
     * Fetch settings and determine the post-login navigation step.
     */
    private fun navigateToSettings() {
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                settingsRepository.getSettings()
            }
            when (result) {
                is Result.Success -> {
                    // The cast assumes a Success carries SettingsData, and the settings are saved
                    // before the checks below read the member data back through the repository.
                    settingsRepository.saveSettings(result.data as SettingsData)
                    // The first true case wins: a temporary password beats unaccepted terms, which
                    // beat pending onboarding, so a member with both a temporary password and
                    // unaccepted terms gets PASSWORD.
                    when {
                        settingsRepository.getMemberPermission().isTemporalPassword -> {
                            navigationEvent.value = RegistrationStep.PASSWORD
                        }
                        !settingsRepository.getMemberPreference().terms.isAcceptedLOPD -> {
                            navigationEvent.value = RegistrationStep.TERMS_CONDITIONS
                        }
                        // Onboarding is shown only when it is active and not yet answered.
                        !settingsRepository.getMemberPermission().isAnsweredOnBoarding &&
                            settingsRepository.getMemberPermission().isActiveOnBoarding -> {
                            navigationEvent.value = RegistrationStep.INDUCTION
                        }
                        else -> {
                            navigationEvent.value = RegistrationStep.HOME
                        }
                    }
                }
                is Result.Failure -> {
                    try {
                        // Failure data that is not ErrorData throws ClassCastException here, and
                        // the catch turns it into a generic error event.
                        val error = result.data as ErrorData
                        when (error.code) {
                            10, 1125 -> messageEvent.value = error.message
                            5317 -> navigationEvent.value = RegistrationStep.VERIFY_EMAIl
                            else -> errorEvent.value = true
                        }
                    } catch (_: Exception) {
                        errorEvent.value = true
                    }
                }
            }
        }
    }
}

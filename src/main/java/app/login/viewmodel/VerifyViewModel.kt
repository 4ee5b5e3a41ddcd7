package app.login.viewmodel

import androidx.lifecycle.ViewModel
import app.common.format.SingleLiveEvent
import app.repository.SettingsRepository
import app.repository.signup.SignUpRepository

/**
 * ViewModel de la pantalla de verificación.
 */
class VerifyViewModel(
    private val settingsRepository: SettingsRepository,
    val signUpRepository: SignUpRepository

) : ViewModel() {

    /**
     * One-shot events, so a rotation does not replay an old loading or sent state.
     */
    val loading = SingleLiveEvent<Boolean>()
    /**
     * True when the repository reported success, false on any other result.
     */
    val emailSent = SingleLiveEvent<Boolean>()
}

/*
 * Holds the verification screen's repositories and its one-shot loading and email-sent events.
 */
package app.login.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.format.SingleLiveEvent
import app.repository.SettingsRepository
import app.repository.signup.SignUpRepository
import kotlinx.coroutines.launch

/**
 * ViewModel de la pantalla de verificación.
 */
class VerifyViewModel(
    val settingsRepository: SettingsRepository,
    val signUpRepository: SignUpRepository

) : ViewModel() {

    val loading = SingleLiveEvent<Boolean>()
    val emailSent = SingleLiveEvent<Boolean>()

    fun checkEmail() {
        viewModelScope.launch {
            // CheckEmailJob receives this view model and runs in its scope, so the coroutine is
            // cancelled when the view model is cleared.
            CheckEmailJob(this@VerifyViewModel).run()
        }
    }
}

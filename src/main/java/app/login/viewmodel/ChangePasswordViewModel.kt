/*
 * Holds the change-password screen's state. sendNewPassword starts createNewPassword in
 * viewModelScope, and that step reports its outcome through passwordChanged; navigationStep is
 * declared for routing events.
 */
package app.login.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.format.SingleLiveEvent
import app.login.destination.LoginDestination
import app.repository.ChangePasswordRepository2
import app.repository.SettingsRepository
import kotlinx.coroutines.launch

class ChangePasswordViewModel(
    val changePasswordRepository: ChangePasswordRepository2,
    val settingsRepository: SettingsRepository
) : ViewModel() {

    /**
     * True after a successful save and false on any Result.Failure; the value is posted from
     * createNewPassword.
     */
    val passwordChanged = SingleLiveEvent<Boolean>()
    val navigationStep = SingleLiveEvent<LoginDestination>()

    fun sendNewPassword(password: String) {
        // Launched in viewModelScope, so the request is cancelled if the view model is cleared.
        viewModelScope.launch {
            createNewPassword(password)
        }
    }


}

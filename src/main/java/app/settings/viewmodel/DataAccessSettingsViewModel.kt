package app.settings.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.ChangePasswordRepository
import kotlinx.coroutines.launch

/**
 * ViewModel para gestionar el cambio de la contraseña.
 */
class DataAccessSettingsViewModel(
    val changePasswordRepository: ChangePasswordRepository
) : ViewModel() {

    /**
     * Single-shot event so a rotation does not replay a past password result.
     */
    val passwordChangedLiveData = app.common.format.SingleLiveEvent<Boolean>();
    /**
     * Key read from the parsed change-password response; the value must be "true" for success.
     */
    val resultKey: String = "resultado"

    /**
     * Solicita el cambio de la contraseña
     * @param currentPassword Actual contraseña.
     * @param newPassword Nueva contraseña.
     */
    fun changePassword(currentPassword: String, newPassword: String) {
        // Cancelled with the ViewModel; both passwords are held only by this launched coroutine.
        viewModelScope.launch {
            ChangePasswordCoroutine(this@DataAccessSettingsViewModel, currentPassword, newPassword).changePassword()
        }
    }
}

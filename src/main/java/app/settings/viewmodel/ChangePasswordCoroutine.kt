/*
 * Sends a password change through the view model's repository on the IO dispatcher and turns the
 * reply into a single true or false on passwordChangedLiveData.
 */
package app.settings.viewmodel

import app.common.result.Result
import com.zalnerix.common.entities.api.ChangePassword
import kotlinx.coroutines.Dispatchers.IO
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject

/**
 * Solicita el cambio de la contraseña.
 */
class ChangePasswordCoroutine(
    private val viewModel: DataAccessSettingsViewModel,
    private val currentPassword: String,
    private val newPassword: String
) {
    suspend fun changePassword(): Unit = coroutineScope {
        val resultChangePassword = withContext(IO) {
            viewModel.changePasswordRepository.changePassword(
                currentPassword,
                newPassword
            )
        }
        when (resultChangePassword) {
            is Result.Success -> {
                try {
                    // The reply text is parsed as JSON and read under resultKey; unparseable text
                    // or a missing key throws JSONException, which is reported below as false.
                    val jsonObjectResponse =
                        JSONObject((resultChangePassword.data as ChangePassword).d.d)
                    val valueChanged = jsonObjectResponse.getString(viewModel.resultKey)
                    // Only the exact string "true" counts as changed, so "TRUE" or "1" yield
                    // false.
                    viewModel.passwordChangedLiveData.value = "true" == valueChanged
                } catch (je: JSONException) {
                    viewModel.passwordChangedLiveData.value = false
                }
            }
            is Result.Failure -> viewModel.passwordChangedLiveData.value = false
        }
    }
}

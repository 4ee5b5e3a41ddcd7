/*
 * Sends the login request on the IO dispatcher and saves the returned data. If the user has at
 * least one center, it continues to center selection or settings loading. Every failure becomes a
 * user-facing message on errorMessage.
 */
package app.login.viewmodel

import app.common.result.Result
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.ErrorData
import com.zalnerix.common.entities.api.LoginData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun LoginViewModel.login(email: String, password: String) {
    // Any exception from the call or from the casts below falls through to the generic
    // incorrect-login message.
    try {
        val login = withContext(Dispatchers.IO) {
            loginRepository.loginApp(email, password)
        }
        when (login) {
            is Result.Success -> {
                val loginData = login.data as LoginData
                loginRepository.saveLoginData(loginData)

                // With an empty center list the login data is still saved, but the flow stops with
                // the not-registered message.
                if (loginData.centers.isNotEmpty()) {
                    // This step reads centers from listCentersRepositoryImpl, not from loginData.
                    selectCenterOrLoadSettings()
                } else {
                    errorMessage.postValue(context.getString(R.string.txt_not_register_user_in_center))
                }
            }
            is Result.Failure -> {
                val error = login.data as ErrorData
                // Codes 10 and 1125 show the server's own message
                when (error.code) {
                    10, 1125 -> errorMessage.postValue(error.message)
                    else -> errorMessage.postValue(context.getString(R.string.txt_incorrect_login))
                }

            }
        }
    } catch (e: Exception) {
        errorMessage.postValue(context.getString(R.string.txt_incorrect_login))

    }
}

/*
 * Resends the verification email on the IO dispatcher and reports whether it succeeded through
 * emailSent.
 */
package app.login.viewmodel

import androidx.lifecycle.viewModelScope
import app.common.result.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun VerifyViewModel.sendNewEmail() {
    viewModelScope.launch {
        val sendResult = withContext(Dispatchers.IO) {
            signUpRepository.sendNewVerifyEmail()
        }

        // Any result other than Result.Success posts false.
        when (sendResult) {
            is Result.Success -> {
                emailSent.value = true
            }

            else -> {
                emailSent.value = false
            }
        }
    }
}

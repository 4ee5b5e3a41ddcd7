/*
 * Loads the centers available for sign-up and checks whether an email can be used, publishing each
 * outcome to an observable field. Both methods launch in viewModelScope, run the repository call
 * on Dispatchers.IO and assign the result back on the main dispatcher. The two flows share no
 * state and can be called in any order.
 */
package app.login.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.format.SingleLiveEvent
import app.common.result.Result
import app.repository.signup.SignUpRepository
import com.zalnerix.common.entities.api.ErrorData
import com.zalnerix.common.entities.api.register.centers.CentersToRegister
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RegisterViewModel(
    private val signUpRepository: SignUpRepository
): ViewModel() {
    val centers = MutableLiveData<CentersToRegister?>()
    val emailValidation = SingleLiveEvent<EmailValidationError>()

    fun getListCenters() {
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) { signUpRepository.getCenterToSignUp() }
            if(result is Result.Success) {
                centers.value = result.data
            } else if(result is Result.Failure) {
                // A failed fetch posts null, so observers of centers must read null as the error
                // case, not as an empty list.
                centers.value = null
            }
        }
    }

    fun validateEmail(idTg: String, email: String) {
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) { signUpRepository.existsEmail(idTg, email) }
            if(result is Result.Success) {
                emailValidation.value = EmailValidationError.EMAIL_VALIDATE
            } else if(result is Result.Failure) {
                // Only a failure carrying an ErrorData payload is checked for a code; any other
                // payload, or any other code, maps to SERVER_ERROR.
                if(result.data is ErrorData) {
                    // 5303: the email is already registered
                    if((result.data as ErrorData).code == 5303) {
                        emailValidation.value = EmailValidationError.EMAIL_IN_USED
                    } else {
                        emailValidation.value = EmailValidationError.SERVER_ERROR
                    }
                } else {
                    emailValidation.value = EmailValidationError.SERVER_ERROR
                }
            }
        }
    }
}

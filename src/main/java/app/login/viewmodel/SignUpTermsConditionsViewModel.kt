/*
 * Holds the repositories and the signUpSuccess event that SignUpDataJob works through; signUp only
 * launches that job. The repository properties are public because the job reads them from the view
 * model instead of receiving them directly.
 */
package app.login.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.format.SingleLiveEvent
import app.health.repository.BasculeConfigRepository
import app.repository.ListCentersRepository
import app.repository.LoginRepository
import app.repository.LogoutRepository
import app.repository.signup.SignUpRepository
import com.zalnerix.common.entities.api.register.RegisterData
import com.zalnerix.common.entities.api.register.centers.CenterRegisterInfo
import kotlinx.coroutines.launch

class SignUpTermsConditionsViewModel(
    val loginRepository: LoginRepository,
    val listCentersRepositoryImpl: ListCentersRepository,
    val basculeConfig: BasculeConfigRepository,
    val logoutRepositoryImpl: LogoutRepository,
    val signUpRepository: SignUpRepository
) : ViewModel() {
    val signUpSuccess = SingleLiveEvent<Boolean>()

    fun signUp(registerData: RegisterData, centerInfo: CenterRegisterInfo) {
        // The job runs in viewModelScope, so clearing the view model cancels it, and signUpSuccess
        // may then never be posted.
        viewModelScope.launch {
            SignUpDataJob(this@SignUpTermsConditionsViewModel, registerData, centerInfo).run()
        }
    }
}

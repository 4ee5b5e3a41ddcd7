package app.login.viewmodel

import androidx.lifecycle.ViewModel
import app.common.format.SingleLiveEvent
import app.health.repository.BasculeConfigRepository
import app.repository.ListCentersRepository
import app.repository.LoginRepository
import app.repository.LogoutRepository
import app.repository.signup.SignUpRepository

/**
 * Holds the repositories SignUpDataJob uses to clear, register and persist the new session.
 */
class SignUpTermsConditionsViewModel(
    val loginRepository: LoginRepository,
    val listCentersRepositoryImpl: ListCentersRepository,
    val basculeConfig: BasculeConfigRepository,
    val logoutRepositoryImpl: LogoutRepository,
    val signUpRepository: SignUpRepository
) : ViewModel() {
    /**
     * One-shot sign-up outcome, true only when the request succeeded.
     */
    val signUpSuccess = SingleLiveEvent<Boolean>()

}

/*
 * Registers an account: clears stored preferences, sends the registration with the center's public
 * token on the IO dispatcher, and on success saves the returned login data, the chosen center and
 * an initial bascule config. signUpSuccess gets true only for a Result.Success.
 */
package app.login.viewmodel

import app.common.result.Result
import com.zalnerix.common.entities.api.register.RegisterData
import com.zalnerix.common.entities.api.register.centers.CenterRegisterInfo
import com.zalnerix.common.entities.uimodel.settings.BasculeConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SignUpDataJob(
    private val viewModel: SignUpTermsConditionsViewModel,
    private val registerData: RegisterData,
    private val centerInfo: CenterRegisterInfo
) {
    suspend fun run() {
        // Called before the request, so preferences are cleared even if sign-up fails.
        viewModel.logoutRepositoryImpl.clearPreferences()
        val result = withContext(Dispatchers.IO) {
            viewModel.signUpRepository.signUp(registerData, centerInfo.publicToken)
        }
        var successSignUp = false
        if (result is Result.Success) {
            val data = result.data
            successSignUp = true
            with(viewModel.loginRepository) {
                saveLoginDataPreferences(data)
            }
            viewModel.listCentersRepositoryImpl.saveSelectedCenterPreferences(centerInfo)
            // A missing birthday becomes an empty string and a missing height or gender becomes
            // -1; physicalActivity always starts at 0.
            viewModel.basculeConfig.saveBasculeConfig(
                BasculeConfig(
                    birthdate = registerData.birthday ?: "",
                    height = registerData.height ?: -1,
                    gender = registerData.gender ?: -1,
                    physicalActivity = 0
                )
            )
        }
        viewModel.signUpSuccess.postValue(successSignUp)
    }
}

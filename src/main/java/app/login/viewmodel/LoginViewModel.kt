/*
 * Drives the login screen. callLogin starts the login coroutine, and navigationStep and
 * errorMessage carry its outcomes to the UI. The login and settings steps are extension functions
 * in this package that post to these two events. selectCenterOrLoadSettings links login to
 * loadSettings.
 */
package app.login.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.format.SingleLiveEvent
import app.login.destination.LoginDestination
import app.repository.ListCentersRepository
import app.repository.LoginRepository
import app.repository.SettingsRepository
import kotlinx.coroutines.launch

/**
 * The context is used to resolve message strings in the login and settings steps.
 */
class LoginViewModel(
    val context: Context,
    val loginRepository: LoginRepository,
    val settingsRepository: SettingsRepository,
    val listCentersRepositoryImpl: ListCentersRepository
) : ViewModel() {

    val navigationStep = SingleLiveEvent<LoginDestination>()
    val errorMessage = SingleLiveEvent<String>()

    fun callLogin(email: String, password: String) {
        viewModelScope.launch {
            login(email, password)
        }
    }

    fun selectCenterOrLoadSettings() {
        // With more than one saved center the user goes to the selector. With exactly one, that
        // center is selected automatically and settings load right away.
        if (listCentersRepositoryImpl.getSavedCenters().size > 1) {
            navigationStep.postValue(LoginDestination.SELECTOR_CENTER)
        } else {
            // Requires at least one saved center; login calls this only after checking that
            // loginData.centers is not empty.
            val centerSelected = listCentersRepositoryImpl.getSavedCenters()[0]
            listCentersRepositoryImpl.saveSelectedCenter(centerSelected)
            // loadSettings is a suspend function, so this non-suspend function must launch it in
            // its own coroutine.
            viewModelScope.launch {
                loadSettings()
            }
        }
    }

}

/*
 * Drives the center picker at login: it lists and filters the saved centers, stores the chosen one
 * and then loads the member's settings to choose the next screen. loadCenters and filterCenter
 * read the repository synchronously. getUserSettings fetches on Dispatchers.IO, then saves and
 * inspects the settings in viewModelScope. Routes go out through navigationEvent and failures
 * through errorMessage.
 */
package app.login.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.format.SingleLiveEvent
import app.common.result.Result
import app.login.destination.LoginDestination
import app.repository.ListCentersRepository
import app.repository.SettingsRepository
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.CentersData
import com.zalnerix.common.entities.api.ErrorData
import com.zalnerix.common.entities.api.SettingsData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SelectorCenterViewModel(
    private val context: Context,
    private val listCentersRepositoryImpl: ListCentersRepository,
    private val settingsRepository: SettingsRepository
): ViewModel() {
    val centers = SingleLiveEvent<ArrayList<CentersData>>()
    val selectableCenters = SingleLiveEvent<ArrayList<CentersData>>()

    val navigationEvent = SingleLiveEvent<LoginDestination>()
    val errorMessage = SingleLiveEvent<String>()
    var selectedCenter: CentersData? = null

    fun loadCenters() {
        centers.value = listCentersRepositoryImpl.getSavedCenters()
    }

    fun filterCenter(text: String) {
        // Each call filters the full saved list again. Matching is a case-insensitive substring
        // test, so empty text returns every center and "nor" matches "North Gym".
        selectableCenters.value = ArrayList(listCentersRepositoryImpl.getSavedCenters().filter {
            it.name.contains(text, ignoreCase = true)
        })
    }

    fun saveSelectedCenterAndLoadDependencies(center: CentersData) {
        listCentersRepositoryImpl.saveSelectedCenter(center)
        getUserSettings()
    }

    fun getUserSettings() {
        viewModelScope.launch {
            val resultSettings = withContext(Dispatchers.IO) { settingsRepository.getSettings() }
            if(resultSettings is Result.Success) {
                settingsRepository.saveSettings(resultSettings.data as SettingsData)
                // The checks run in priority order: temporary password, then unaccepted terms,
                // then onboarding. For example, a member with a temporary password and unaccepted
                // terms goes to CHANGE_PASSWORD.
                if(settingsRepository.getMemberPermission().isTemporalPassword) {
                    navigationEvent.value = LoginDestination.CHANGE_PASSWORD
                } else if(!settingsRepository.getMemberPreference().terms.isAcceptedLOPD) {
                    navigationEvent.value = LoginDestination.TERMS_CONDITION
                } else {
                    // INDUCTION is chosen only when onboarding is active and not yet answered;
                    // every other case goes to HOME.
                    if (!settingsRepository.getMemberPermission().isAnsweredOnBoarding && settingsRepository.getMemberPermission().isActiveOnBoarding) {
                        navigationEvent.value = LoginDestination.INDUCTION
                    } else {
                        navigationEvent.value = LoginDestination.HOME
                    }
                }
            } else if(resultSettings is Result.Failure) {
                // If the failure payload is not ErrorData, the cast throws, and the catch shows
                // the same generic message as an unknown code.
                try {
                    // 5317: the email has not been verified yet
                    if((resultSettings.data as ErrorData).code == 5317) {
                        navigationEvent.value = LoginDestination.VERIFY_EMAIL
                    } else {
                        errorMessage.value = context.getString(R.string.txt_generic_error_message)
                    }
                } catch (e: Exception) {
                    errorMessage.value = context.getString(R.string.txt_generic_error_message)
                }
            }
        }
    }
}

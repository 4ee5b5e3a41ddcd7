/*
 * Holds the Context and personal-data repository that PersonalDataRoutine reads, plus the one-shot
 * events it fills: personalData on success and errorMessage on failure.
 */
package app.settings.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import app.common.format.SingleLiveEvent
import app.repository.PersonalDataRepository
import com.zalnerix.common.entities.api.PersonalData
import com.zalnerix.common.entities.api.RegionalConfigurationDataSettings

class PersonalInformationSettingsViewModel(
    val context: Context,
    val personalDataRepositoryImpl: PersonalDataRepository
) : ViewModel() {
    internal val personalData = SingleLiveEvent<PersonalData>()
    internal val errorMessage = SingleLiveEvent<String>()

    /**
     * Calls the repository directly on the caller's thread, with no coroutine or dispatcher
     * switch.
     */
    internal fun getRegionalConfiguration(): RegionalConfigurationDataSettings {
        return personalDataRepositoryImpl.getRegionalConfiguration()
    }
}

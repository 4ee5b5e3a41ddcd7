/*
 * Holds the diary's component list and reports, as a one-shot boolean event, whether a settings
 * refresh succeeded.
 */
package app.diary.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.format.SingleLiveEvent
import app.repository.NotificationPushRepository
import app.repository.SettingsRepository
import app.common.result.Result
import app.diary.components.DiaryComponentListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.KoinComponent

class MainDiaryViewModel(
    private val settingsRepository: SettingsRepository,
    private val notificationPushRepositoryImpl: NotificationPushRepository
) : ViewModel(), KoinComponent {

    val settingsUpdated = SingleLiveEvent<Boolean>()

    /**
     * It starts as null and stays null until a caller assigns a list.
     */
    var components: ArrayList<DiaryComponentListener>? = null


    fun updateSettings() {
        viewModelScope.launch {

            // The IO call completes before the type check, so true is emitted only for
            // Result.Success and any other Result gives false.
            settingsUpdated.value =
                withContext(Dispatchers.IO) { settingsRepository.updateSettings() } is Result.Success
        }
    }
}

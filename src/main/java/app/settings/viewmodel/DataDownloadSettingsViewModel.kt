/*
 * Holds the download repository and a one-shot Boolean status event; sendDownloadRequest runs
 * DataDownloadRoutine in the caller's coroutine, and that routine fills the event.
 */
package app.settings.viewmodel

import app.common.format.SingleLiveEvent
import app.repository.DataDownloadSettingsRepository
import androidx.lifecycle.ViewModel

data class DataDownloadSettingsViewModel(val dataDownloadSettingsRepositoryImpl: DataDownloadSettingsRepository) : ViewModel() {

    internal val downloadStatus = SingleLiveEvent<Boolean>()

    suspend fun sendDownloadRequest() = DataDownloadRoutine(this)()
}

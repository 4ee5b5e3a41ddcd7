/*
 * Exposes two settings actions, push notifications and polls, each launched in viewModelScope as a
 * routine that uses this ViewModel's repositories and Context and reports through its message
 * events.
 */
package app.settings.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.format.SingleLiveEvent
import app.repository.CheckNotificationRepository
import app.repository.polls.PollsRepositoryImpl
import kotlinx.coroutines.launch

class NotificationNoticesSettingsViewModel(
    val context: Context,
    val notificationNoticesSettingsRepository: CheckNotificationRepository,
    val pollsRepositoryImpl: PollsRepositoryImpl
) : ViewModel() {
    /**
     * Starts false; only the unused NotificationSwitchListener sets it.
     */
    internal var notificationEnabled: Boolean = false
    /**
     * Shared by both routines, so an observer cannot tell which action produced a success or error
     * message.
     */
    internal val successMessage = SingleLiveEvent<String>()
    internal val errorMessage = SingleLiveEvent<String>()

    fun postNoticeNotification3(enabled: Boolean) {
        // Tied to viewModelScope, so the request is cancelled when the ViewModel is cleared.
        viewModelScope.launch { CheckNotificationRoutine(this@NotificationNoticesSettingsViewModel, enabled)() }
    }

    fun postWantPolls(wantPolls: Boolean) {
        viewModelScope.launch { CheckWantPollsRoutine(this@NotificationNoticesSettingsViewModel, wantPolls)() }
    }
}

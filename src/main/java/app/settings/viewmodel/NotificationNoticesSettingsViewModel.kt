package app.settings.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import app.common.format.SingleLiveEvent
import app.repository.CheckNotificationRepository
import app.repository.polls.PollsRepository

/**
 * Shared by the notification and polls routines, which read its repositories and post to its
 * events.
 */
class NotificationNoticesSettingsViewModel(
    val context: Context,
    val notificationNoticesSettingsRepository: CheckNotificationRepository,
    val pollsRepositoryImpl: PollsRepository
) : ViewModel() {
    /**
     * Starts false; CheckNotificationRoutine saves this field, not its own enabled argument.
     */
    internal var notificationEnabled: Boolean = false
    /**
     * Success events carry an empty string; only errorMessage carries readable text.
     */
    internal val successMessage = SingleLiveEvent<String>()
    internal val errorMessage = SingleLiveEvent<String>()
}

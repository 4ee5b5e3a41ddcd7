/*
 * Exposes the settings, LOPD and notification repositories and three event values to jobs such as
 * SendResultJob, which calls the LOPD and notification repositories and posts the acceptance
 * outcome to lopdAccepted.
 */
package app.login.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import app.common.format.SingleLiveEvent
import app.login.destination.LoginDestination
import app.repository.AcceptLopdRepository
import app.repository.CheckNotificationRepository
import app.repository.SettingsRepository

class TermsConditionsViewModel(
    context: Context,
    val settingsRepository: SettingsRepository,
    val acceptLopdRepository: AcceptLopdRepository,
    val notificationRepository: CheckNotificationRepository
) : ViewModel() {
    val errorMessage = SingleLiveEvent<String>()
    val lopdAccepted = SingleLiveEvent<Boolean>()
    val uiState = SingleLiveEvent<LoginDestination>()
}

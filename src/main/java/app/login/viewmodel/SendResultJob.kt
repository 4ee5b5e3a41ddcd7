/*
 * Runs the notification-setting and LOPD requests concurrently in the scope the caller passes,
 * stores the local notification preference, then posts whether the LOPD request succeeded.
 */
package app.login.viewmodel

import app.common.result.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class SendResultJob(
    private val viewModel: TermsConditionsViewModel,
    private val checkNotifications: Boolean,
    private val acceptLopd: Boolean
) {
    suspend fun run(pendingResult: CoroutineScope) {
        // Both calls start before anything is awaited, so they overlap; the notification request
        // is still sent when checkNotifications is false, and only its result is ignored.
        val checkNotificationsDeferred = pendingResult.async { viewModel.notificationRepository.setPushNotificationEnabled(checkNotifications) }
        val acceptLopdDeferred = pendingResult.async { viewModel.acceptLopdRepository.acceptLopd(acceptLopd) }
        // The preference is only enabled when notifications were requested and the request succeeded
        val checkNotificationsResponse = if (checkNotifications) checkNotificationsDeferred.await() else null
        val notificationPreferenceEnabled = checkNotificationsResponse is Result.Success<*>
        viewModel.notificationRepository.changeValuePreferenceNotification(notificationPreferenceEnabled)
        val acceptLopdResponse = acceptLopdDeferred.await()
        viewModel.lopdAccepted.postValue(acceptLopdResponse is Result.Success<*>)
    }
}

/*
 * Switches push notifications on or off for the member on the server, and keeps a separate local
 * on/off flag in settings preferences. Neither path updates the other, so a caller that wants both
 * in step must call both.
 */
package app.repository

import android.content.Context
import app.common.result.Result
import app.preferences.LoginPreferences
import app.preferences.SettingsPreferences
import app.remote.api.NotificationPushLopdRetryApi
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.ParamsNotificationPushLopd

class CheckNotificationRepository(
    private val context: Context,
    private val checkNotificationApi: NotificationPushLopdRetryApi,
    private val settingsPreferences: SettingsPreferences,
    private val loginPreferences: LoginPreferences
) {
    /**
     * The partner id fills the endpoint template.
     */
    suspend fun setPushNotificationEnabled(isEnabled: Boolean): Result<Unit> {
        try {
            val url = context.getString(R.string.url_base_members) +
                    context.getString(R.string.endpoint_check_notification,loginPreferences.getPartnerId())

            // Success means the call completed without throwing.
            checkNotificationApi.retryPushNotificationLopd(url, ParamsNotificationPushLopd(isEnabled)).await()

            return Result.Success(Unit)
        } catch (exception: Exception) {
            // Any exception thrown while building the URL or awaiting the request becomes a
            // Failure instead of reaching the caller.
            return Result.Failure(exception)
        }
    }

    fun changeValuePreferenceNotification(value: Boolean) {
        // apply() updates the in-memory value at once and writes to disk asynchronously.
        settingsPreferences.preferences.edit()
            .putBoolean(settingsPreferences.memberPreferenceNotificationKey, value).apply()
    }

    /**
     * Returns false until a value has been stored.
     */
    fun getNotificationPreference(): Boolean =
        settingsPreferences.preferences.getBoolean(settingsPreferences.memberPreferenceNotificationKey, false)
}

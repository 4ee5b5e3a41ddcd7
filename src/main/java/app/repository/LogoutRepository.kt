/*
 * Ends the session on the server, then wipes local state. logout reads the access token, selected
 * center id and device token from preferences, so it must run before clearPreferences empties
 * those stores. clearPreferences and removeCachedFiles act only on the device.
 */
package app.repository

import android.content.Context
import app.common.result.Result
import app.preferences.DeviceTokenPreferences
import app.preferences.LoginPreferences
import app.preferences.SelectedCenterPreferences
import app.preferences.holder.PreferencesHolder
import app.remote.api.LogoutApi
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.LogoutParams

class LogoutRepository(
    val context: Context,
    private val logoutApi: LogoutApi,
    private val loginPreferences: LoginPreferences,
    private val centerPreferences: SelectedCenterPreferences,
    private val preferencesUtils: PreferencesHolder,
    private val parseDeviceTokenPreference: DeviceTokenPreferences
) {

    suspend fun logout(): Result<Unit> {
        try {
            val url = context.resources.getString(R.string.url_base) +
                    context.resources.getString(R.string.endpoint_logout)

            val token = loginPreferences.getAccessToken()

            val centerId = centerPreferences.getCenterId()

            // A missing device token is sent as an empty string.
            val deviceToken = parseDeviceTokenPreference.preferences.getString(parseDeviceTokenPreference.tokenValueKey, null)

            val params = LogoutParams(accessToken = token, idCentro = centerId, token = deviceToken ?: "")

            // logout yields a Response rather than a body, so an error status does not throw and
            // has to be checked on the next line.
            val response = logoutApi.logout(url, params).await()
            // A refused logout (an error status) keeps the session.
            if (!response.isSuccessful) return Result.Failure(retrofit2.HttpException(response))

            return Result.Success(Unit)
        } catch (exception: Exception) {
            return Result.Failure(exception)
        }
    }

    /**
     * Clear all preferences after logout
     */
    fun clearPreferences() {
        // Each store is cleared with apply(), which empties it in memory at once and writes to
        // disk asynchronously.
        with(preferencesUtils) {
            loginPreferences.preferences.edit().clear().apply()
            selectedCenterPreferences.preferences.edit().clear().apply()
            settingsPreferences.preferences.edit().clear().apply()
            infoMessagePreferences.preferences.edit().clear().apply()
            adsPreferences.preferences.edit().clear().apply()
            registerParsePreference.preferences.edit().clear().apply()
            parseDeviceTokenPreference.preferences.edit().clear().apply()
            basculeConfigPreferences.preferences.edit().clear().apply()
            inductionAssistantPreferences.preferences.edit().clear().apply()
        }
    }

    fun removeCachedFiles() {
        // listFiles returns null when the directory cannot be listed, and then nothing is deleted.
        // Otherwise every entry, file or folder, is removed recursively.
        context.cacheDir.listFiles()?.forEach { it.deleteRecursively() }
    }
}

/*
 * Registers the device's push token with a services backend and keeps related values in
 * preferences. registerToken builds the URL from a base resource and an endpoint formatted with
 * the app and custom ids. It posts the access token, centre id, token and a device description,
 * and records today's date through saveRegisterDate once the call succeeds. saveToken stores a
 * token under its own key, and prepareInstallation tags the current Parse installation without
 * saving it.
 */
package app.repository

import android.content.Context
import android.os.Build
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.RegisterTokenData
import app.common.result.Result
import app.preferences.DeviceTokenPreferences
import app.preferences.LoginPreferences
import app.preferences.RegisterParsePreferences
import app.preferences.SelectedCenterPreferences
import app.remote.api.RegisterTokenApi
import com.parse.ParseInstallation
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import retrofit2.HttpException

class RegisterTokenRepository(
    private val context: Context,
    private val registerTokenApi: RegisterTokenApi,
    private val loginPreferences: LoginPreferences,
    private val centerPreferences: SelectedCenterPreferences,
    val registerParsePreference: RegisterParsePreferences,
    private val parseDeviceTokenPreference: DeviceTokenPreferences,
) {
    suspend fun registerToken(token: String): Result<Unit> {
        return try {
            val urlRegisterFCMToken =
                context.getString(R.string.url_base_servicios) + context.getString(
                    R.string.endpoint_register_token,
                    context.getString(R.string.idApp),
                    context.getString(R.string.idTgCustom)
                )
            // The centre id is converted to Int here, while prepareInstallation puts it on the
            // installation without conversion.
            val registerTokenBody = RegisterTokenData(
                loginPreferences.getAccessToken(), centerPreferences.getCenterId().toInt(), token, "",
                try {
                    "Android SDK: ${Build.VERSION.SDK_INT} (${Build.VERSION.RELEASE})"
                } catch (err: Exception) {
                    "ANDROID"
                }
            )
            val registerResponse = registerTokenApi.registerToken(urlRegisterFCMToken, registerTokenBody).await()
            // The date is written only after await returns without throwing, so a failed request
            // leaves the previously stored date unchanged.
            saveRegisterDate()
            Result.Success(Unit)
        } catch (e: HttpException) {
            Result.Failure(e)
        } catch (e: Exception) {
            Result.Failure(e)
        }
    }

    fun saveToken(token: String) {
        val preferences = parseDeviceTokenPreference.preferences
        val editor = preferences.edit()
        editor.putString(parseDeviceTokenPreference.tokenValueKey, token)
        // apply updates the in-memory preferences at once and writes to disk in the background.
        editor.apply()
    }

    fun saveRegisterDate() {
        val date = Date()
        val pattern = "yyyy-MM-dd"
        // The pattern gives a zero-padded year-month-day string, and the default locale decides
        // which digits are used.
        val simpleDateFormat = SimpleDateFormat(pattern, Locale.getDefault())
        val today = simpleDateFormat.format(date)

        val preferences = registerParsePreference.preferences
        val editor = preferences.edit()
        editor.putString(registerParsePreference.lastDateAccessKey, today)
        editor.apply()
    }

    /**
     * Tags the current Parse installation with the member's centre before it is saved.
     */
    fun prepareInstallation() {
        val installation = ParseInstallation.getCurrentInstallation()
        installation.put("idCenter", centerPreferences.getCenterId())
        // Only put is called here, so the caller must save the installation for these fields to
        // persist.
        installation.put("idTgCustom", context.getString(R.string.idTgCustom))
    }
}

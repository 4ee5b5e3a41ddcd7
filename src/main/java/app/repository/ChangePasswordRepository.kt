/*
 * Sends a password change for the logged-in member and reads the stored user e-mail.
 * changePassword builds the endpoint URL from two string resources, reads the access token and
 * centre id from preferences, hashes both passwords to hex MD5 and awaits the API call, wrapping
 * the reply in Result. getUsername parses the personal data JSON kept in settings preferences.
 */
package app.repository

import android.content.Context
import app.common.result.Result
import app.preferences.LoginPreferences
import app.preferences.SelectedCenterPreferences
import app.preferences.SettingsPreferences
import app.remote.api.ChangePasswordApi
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.ChangePassword
import com.zalnerix.common.entities.api.ChangePasswordParameters
import com.zalnerix.common.entities.api.PersonalDataSettings
import com.google.gson.Gson
import java.math.BigInteger
import java.security.MessageDigest

class ChangePasswordRepository(
    private val context: Context,
    private val changePasswordApi: ChangePasswordApi,
    private val settingsPreferences: SettingsPreferences,
    private val centerPreferences: SelectedCenterPreferences,
    private val loginPreferences: LoginPreferences
) {

    suspend fun changePassword(
        password: String,
        newPassword: String
    ): Result<ChangePassword> {
        return try {
            val url = context.resources.getString(R.string.url_base) +
                    context.resources.getString(R.string.endpoint_change_password)

            val accessToken = loginPreferences.getAccessToken()
            val centerId = centerPreferences.getCenterId()
            // The MD5 digest is read as a positive BigInteger and printed in base 16; a digest
            // whose first byte is 0x0a prints only 31 hex digits, so padStart puts the leading
            // zero back to keep 32.
            val newPasswordAux = BigInteger(
                1,
                MessageDigest.getInstance("MD5").digest(newPassword.toByteArray())
            ).toString(16).padStart(32, '0')
            val passwordAux = BigInteger(
                1,
                MessageDigest.getInstance("MD5").digest(password.toByteArray())
            ).toString(16).padStart(32, '0')

            val changePasswordParameters = ChangePasswordParameters(
                accessToken = accessToken,
                idCenter = centerId,
                newPassword = newPasswordAux,
                repeatNewPassword = passwordAux
            )

            // Any exception, including one thrown while awaiting the call, becomes Result.Failure
            // instead of propagating.
            Result.Success(changePasswordApi.changePassword(url, changePasswordParameters).await())

        } catch (exception: Exception) {
            Result.Failure(exception)
        }
    }

    /**
     * Returns the e-mail from the stored JSON, or an empty string when parsing yields null;
     * malformed JSON throws here, as nothing catches it.
     */
    fun getUsername(): String = Gson().fromJson(
        settingsPreferences.preferences.getString(settingsPreferences.personalDataKey, "") ?: "",
        PersonalDataSettings::class.java
    )?.email ?: ""
}

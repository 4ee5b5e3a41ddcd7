/*
 * Reads the current language code from JSON cached in settings preferences, and fetches or updates
 * the member's language through the members API. Both network calls send the stored access token
 * and center id as headers named token and idCentro, and they turn any exception into a Failure.
 */
package app.repository

import android.content.Context
import app.common.result.Result
import app.preferences.LoginPreferences
import app.preferences.SelectedCenterPreferences
import app.common.remote.api.settings.LanguageApi
import com.google.gson.Gson
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.ChangeLanguage
import com.zalnerix.common.entities.api.LanguageDataSettings

class ChangeLanguageRepository(private val context: Context,
                               private val changeLanguageApi: LanguageApi,
                               private val settingsRepository: SettingsRepository,
                               private val loginPreferences: LoginPreferences,
                               private val selectedCenterPreferences: SelectedCenterPreferences) {

    fun getCurrentLanguageCode() : String {
        // Precondition: language data must already be stored, because Gson returns null for the
        // empty default and the non-null variable rejects that null.
        val languageSettings: LanguageDataSettings = Gson().fromJson(
            settingsRepository.settingsPreferences.preferences.getString(
                settingsRepository.settingsPreferences.languageDataKey, "") ?: "",
            LanguageDataSettings::class.java
        )
        return languageSettings.codeLanguage
    }

    suspend fun getLanguages(): Result<ArrayList<LanguageDataSettings>>{
        return try {
            val url = context.getString(R.string.url_base_members) + context.getString(R.string.endpoint_get_languages)
            val header = loginPreferences.let {
                mapOf("token" to it.getAccessToken(), "idCentro" to selectedCenterPreferences.getCenterId())
            }
            val response = changeLanguageApi.getLanguages(url, header).await()
            // The response body is returned unchanged, and any exception from await is caught
            // below and becomes a Failure.
            Result.Success(response)
        }catch (e: Exception) {
            Result.Failure(e, null)
        }
    }

    suspend fun saveLanguages(langId: Int): Result<Unit>{
        return try {
            val url = context.getString(R.string.url_base_members) + context.getString(R.string.endpoint_update_languages, loginPreferences.getPartnerId().toString())
            val header = loginPreferences.let {
                mapOf("token" to it.getAccessToken(), "idCentro" to selectedCenterPreferences.getCenterId())
            }
            // The update response is discarded, so getting past this call without an exception
            // counts as success.
            changeLanguageApi.updateLanguage(url, header, ChangeLanguage(langId)).await()
            Result.Success(Unit)
        }catch (e: Exception) {
            Result.Failure(e, null)
        }
    }
}

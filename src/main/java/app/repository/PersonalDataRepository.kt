/*
 * Fetches the logged-in member's personal data from a remote API and reads a regional
 * configuration kept as JSON in settings preferences. getPersonalData joins a base URL resource
 * with an endpoint resource formatted with the saved partner id, awaits the call and wraps the
 * outcome in Result. getRegionalConfiguration makes no network call.
 */
package app.repository

import android.content.Context
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.PersonalData
import com.zalnerix.common.entities.api.RegionalConfigurationDataSettings
import com.google.gson.Gson
import app.common.result.Result
import app.preferences.LoginPreferences
import app.preferences.SettingsPreferences
import app.remote.api.PersonalDataApi

open class PersonalDataRepository(
    private val context: Context,
    private val personalDataApi: PersonalDataApi,
    private val settingsPreferences: SettingsPreferences,
    private val loginPreferences: LoginPreferences
) {

    suspend fun getPersonalData(): Result<PersonalData> {
        return try {
            val urlBaseSwarm = context.resources.getString(R.string.url_base_members)
            val getPersonalDataEndpoint = context.resources
                .getString(
                    R.string.endpoint_get_personal_data,
                    loginPreferences.getPartnerId()
                )
            // The !! turns a null body into a NullPointerException, which the catch below returns
            // as Result.Failure.
            val personalData = personalDataApi.getPersonalData(urlBaseSwarm + getPersonalDataEndpoint).await()!!
            Result.Success(personalData)
        } catch (e: Exception) {
            Result.Failure(e)
        }
    }

    /**
     * Not wrapped in try, so stored text that is not valid JSON makes Gson throw straight to the
     * caller.
     */
    fun getRegionalConfiguration(): RegionalConfigurationDataSettings = Gson().fromJson(
        settingsPreferences.preferences.getString(settingsPreferences.regionalConfigurationKey, "") ?: "",
        RegionalConfigurationDataSettings::class.java
    )
}

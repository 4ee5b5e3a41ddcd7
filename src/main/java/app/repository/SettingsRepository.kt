/*
 * Fetches the selected centre's settings from the members service, caches each section as JSON in
 * shared preferences, and reads sections back as typed objects. updateSettings drives the flow:
 * getSettings builds the URL and parses HTTP error bodies, then saveSettings writes every section
 * under its own key. The getters only return what an earlier saveSettings stored, so they depend
 * on that order of calls.
 */
package app.repository

import android.content.Context
import app.common.result.Result
import app.preferences.InductionAssistantPreferences
import app.preferences.SelectedCenterPreferences
import app.preferences.SettingsPreferences
import app.remote.api.SettingsApi
import com.google.gson.Gson
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.ListExternalApps
import com.zalnerix.common.entities.api.BookingDataSettings
import com.zalnerix.common.entities.api.CenterSettingAndPermissionDataSettings
import com.zalnerix.common.entities.api.ErrorArray
import com.zalnerix.common.entities.api.MemberPermissionDataSettings
import com.zalnerix.common.entities.api.MemberPreferencesDataSettings
import com.zalnerix.common.entities.api.PersonalDataSettings
import com.zalnerix.common.entities.api.RegionalConfigurationDataSettings
import com.zalnerix.common.entities.api.SettingsData
import retrofit2.HttpException

open class SettingsRepository(
  private val context: Context,
  private val settingsApi: SettingsApi,
  private val selectedCenterPreferences: SelectedCenterPreferences,
  val settingsPreferences: SettingsPreferences,
  private val inductionAssistantPreferences: InductionAssistantPreferences
) {

  /**
   * Parses the booking section that saveSettings stored under bookingKey; a missing key falls back
   * to the empty-string default. The getters below follow the same read-and-parse pattern, each
   * with its own key and type.
   */
  fun getBookingSetting(): BookingDataSettings {
    val gson = Gson()
    return gson.fromJson(
      settingsPreferences.preferences.getString(settingsPreferences.bookingKey, "") ?: "",
      BookingDataSettings::class.java
    )
  }

  fun getCenterSettingAndPermission(): CenterSettingAndPermissionDataSettings {
    val gson = Gson()
    return gson.fromJson(
      settingsPreferences.preferences.getString(settingsPreferences.centerPermissionKey, "") ?: "",
      CenterSettingAndPermissionDataSettings::class.java
    )
  }

  /**
   * Unlike its siblings, takes the JSON from a SettingsPreferences method rather than reading a
   * key directly here.
   */
  fun getMemberPermission(): MemberPermissionDataSettings {
    return Gson().fromJson(
      settingsPreferences.getMemberPermissions(),
      MemberPermissionDataSettings::class.java
    )
  }

  fun getMemberPreference(): MemberPreferencesDataSettings {
    val gson = Gson()
    return gson.fromJson(
      settingsPreferences.preferences.getString(settingsPreferences.memberPreferenceKey, "") ?: "",
      MemberPreferencesDataSettings::class.java
    )
  }

  fun getPersonalData(): PersonalDataSettings {
    val gson = Gson()
    return gson.fromJson(
      settingsPreferences.preferences.getString(settingsPreferences.personalDataKey, "") ?: "",
      PersonalDataSettings::class.java
    )
  }

  fun getRegionalConfiguration(): RegionalConfigurationDataSettings {
    val gson = Gson()
    return gson.fromJson(
      settingsPreferences.preferences.getString(settingsPreferences.regionalConfigurationKey, "") ?: "",
      RegionalConfigurationDataSettings::class.java
    )
  }

  /**
   * The URL is the members base plus the settings endpoint, with the selected centre's id
   * substituted into its format arguments.
   */
  suspend fun getSettings(): Result<SettingsData> {
    return try {
      val url =
        context.resources.getString(R.string.url_base_members) + context.resources.getString(
          R.string.endpoint_get_settings,
          selectedCenterPreferences.getCenterId()
        )
      val result = settingsApi.getSettings(
        url
      ).await()
      Result.Success(data = result)
    } catch (e: HttpException) {
      // A non-2xx response may carry an ErrorArray JSON body; its first entry is attached to the
      // failure so callers get the server's error.
      val errorBody = e.response()?.errorBody()
      if (errorBody != null) {
        try {
          val errorString =
            Gson().fromJson(errorBody.string(), ErrorArray::class.java)
          val error = errorString.errors[0]
          Result.Failure(e, error)
        } catch (exception: Exception) {
          Result.Failure(e, null)
        }
      } else {
        Result.Failure(e, null)
      }
    } catch (e: Exception) {
      Result.Failure(e, null)
    }
  }

  fun saveSettings(settingsData: SettingsData) {
    // Each section is serialised with Gson and written in its own edit and apply call. apply
    // updates the in-memory preferences in this order at once and writes to disk in the
    // background.
    settingsPreferences.preferences.edit()
      .putString(
        settingsPreferences.personalDataKey,
        Gson().toJson(settingsData.personalData)
      )
      .apply()
    settingsPreferences.preferences.edit()
      .putString(
        settingsPreferences.languageDataKey,
        Gson().toJson(settingsData.language)
      )
      .apply()
    settingsPreferences.preferences.edit()
      .putString(
        settingsPreferences.regionalConfigurationKey,
        Gson().toJson(settingsData.regionalConfiguration)
      )
      .apply()
    settingsPreferences.preferences.edit()
      .putString(
        settingsPreferences.memberPermissionKey,
        Gson().toJson(settingsData.memberPermission)
      )
      .apply()
    settingsPreferences.preferences.edit()
      .putString(
        settingsPreferences.centerPermissionKey,
        Gson().toJson(settingsData.centerSettingAndPermission)
      )
      .apply()
    settingsPreferences.preferences.edit()
      .putString(
        settingsPreferences.bookingKey,
        Gson().toJson(settingsData.bookingSetting)
      )
      .apply()
    settingsPreferences.preferences.edit()
      .putString(
        settingsPreferences.autoLoginKey,
        Gson().toJson(settingsData.autoLoginSettings)
      )
      .apply()
    settingsPreferences.preferences.edit()
      .putString(
        settingsPreferences.homeKey,
        Gson().toJson(settingsData.homeSetting)
      )
      .apply()
    settingsPreferences.preferences.edit()
      .putString(
        settingsPreferences.memberPreferenceKey,
        Gson().toJson(settingsData.memberPreference)
      )
      .apply()
    // Stored as a Boolean by a JSON round-trip: true serialises to "true", and toBoolean gives
    // true. false or null (serialised as "null") both give false.
    settingsPreferences.preferences.edit()
      .putBoolean(
        settingsPreferences.memberPreferenceNotificationKey,
        Gson().toJson(settingsData.memberPreference.notifications.wantPreference).toBoolean()
      )
      .apply()
    settingsPreferences.preferences.edit()
      .putString(
        settingsPreferences.timeZoneKey,
        Gson().toJson(settingsData.timeZoneData)
      )
      .apply()
    // Same JSON round-trip as the notification flag, so a null wantPolls is stored as false.
    settingsPreferences.preferences.edit()
      .putBoolean(
        settingsPreferences.memberWantPollsKey,
        Gson().toJson(settingsData.memberPermission.wantPolls).toBoolean()
      )
      .apply()
  }

  suspend fun updateSettings(): Result<Unit> {
    // Only a successful fetch is saved. Any other result becomes a failure with a new empty
    // Throwable and no error, so the original exception and the parsed server error are not passed
    // to the caller.
    return when (val result = getSettings()) {
      is Result.Success -> {
        saveSettings(result.data)
        Result.Success(Unit)
      }
      
      else -> {
        Result.Failure(Throwable(), null)
      }
    }
  }

  /**
   * The auto-login apps saveSettings stored; none stored gives an empty list.
   */
  fun getAutoLoginSettings(): ListExternalApps {
    return Gson().fromJson(
      settingsPreferences.preferences.getString(settingsPreferences.autoLoginKey, "") ?: "",
      ListExternalApps::class.java
    ) ?: ListExternalApps()
  }

}

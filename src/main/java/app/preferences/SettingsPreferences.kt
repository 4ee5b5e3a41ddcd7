/*
 * Keeps settings data in a private SharedPreferences file under a set of key names. It adds typed
 * accessors for member permissions, the polls flag and the time zone, while other keys are used
 * through preferences directly.
 */
package app.preferences

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.zalnerix.common.entities.api.TimeZoneData

open class SettingsPreferences(context: Context) {

    val preferencesName: String = "SETTINGS_DATA_PREFERENCES"

    val personalDataKey = "PERSONAL_DATA_SETTINGS"
    val languageDataKey = "LANGUAGE_DATA_SETTINGS"
    val regionalConfigurationKey = "REGIONAL_CONFIGURATION_SETTINGS"
    val memberPermissionKey = "MEMBER_PERMISSION_SETTINGS"
    val centerPermissionKey = "CENTER_SETTINGS_PERMISSION"
    val bookingKey = "BOOKING_SETTINGS"
    val autoLoginKey = "AUTO_LOGIN_SETTINGS"
    val homeKey = "HOME_SETTINGS"
    val memberPreferenceKey = "MEMBER_PREFERENCE_SETTINGS"
    val memberPreferenceNotificationKey = "MEMBER_PREFERENCE_SETTINGS_NOTIFICATION"
    val timeZoneKey = "TIME_ZONE"
    val memberWantPollsKey = "MEMBER_PERMISSION_WANT_POLLS"

    val preferences: SharedPreferences =
        context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE)

    fun getMemberPermissions(): String {
        return preferences.getString(memberPermissionKey, "") ?: ""
    }

    /**
     * Stored as a Boolean and written with apply, so the change reaches disk asynchronously.
     */
    fun setMemberWantPolls(wantPolls: Boolean) {
        preferences.edit().putBoolean(memberWantPollsKey, wantPolls).apply()
    }

    /**
     * Parses the stored JSON with Gson; Gson returns null for an empty string, so a missing key
     * yields a TimeZoneData parsed from an empty JSON object instead of null.
     */
    fun getUserTimeZoneData(): TimeZoneData {
        return Gson().fromJson(preferences.getString(timeZoneKey, "") ?: "", TimeZoneData::class.java)
            ?: Gson().fromJson("{}", TimeZoneData::class.java)
    }
}

/*
 * Wraps a private SharedPreferences file and offers only a getter for the device id string.
 */
package app.preferences

import android.content.Context
import android.content.SharedPreferences

class DeviceIdPreferences(context: Context) {

    val preferencesName: String = "DEVICE_ID_FIT_PREFERENCES"

    val deviceIdKey = "DEVICE_ID_FIT"

    val preferences: SharedPreferences =
        context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE)

    /**
     * Returns an empty string both when the key is absent and when getString yields null.
     */
    fun getDeviceId(): String {
        return preferences.getString(deviceIdKey, "") ?: ""
    }
}

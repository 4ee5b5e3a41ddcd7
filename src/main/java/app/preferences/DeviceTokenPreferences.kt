/*
 * Wraps a private SharedPreferences file for a device token key and keeps the constructor Context
 * as a public property.
 */
package app.preferences

import android.content.Context
import android.content.SharedPreferences

class DeviceTokenPreferences(context: Context) {

    val context: Context = context

    val preferencesName: String = "DEVICE_TOKEN_PREFERENCE"

    val tokenValueKey = "DEVICE_TOKEN_VALUE"

    val preferences: SharedPreferences =
        context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE)
}

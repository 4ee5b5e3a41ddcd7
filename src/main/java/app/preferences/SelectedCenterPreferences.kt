/*
 * Persists the chosen center's id, name and address as strings in a private SharedPreferences
 * file. Setters write asynchronously with apply, getters return an empty string when a value is
 * missing, and the address is only written here.
 */
package app.preferences

import android.content.Context
import android.content.SharedPreferences

/**
 * Preferencia de centro seleccionado
 */
open class SelectedCenterPreferences(context: Context) {

    val preferencesName = "SELECTED_CENTER_PREFERENCES"

    val centerIdKey = "CENTER_ID"
    val centerNameKey = "CENTER_NAME"
    val centerAddressKey = "CENTER_ADDRESS"

    val preferences: SharedPreferences =
        context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE)


    /**
     * The center id is kept as a String here, unlike the Int read by LoginPreferences.getCenterId,
     * so the two values are not interchangeable.
     */
    fun getCenterId(): String {
        return preferences.getString(centerIdKey, "") ?: ""
    }

    fun getCenterName(): String {
        return preferences.getString(centerNameKey, "") ?: ""
    }

    fun setCenterId(value: String) {
        preferences.edit().putString(centerIdKey, value).apply()
    }

    fun setCenterName(value: String) {
        preferences.edit().putString(centerNameKey, value).apply()
    }

    fun setCenterAddress(value: String) {
        preferences.edit().putString(centerAddressKey, value).apply()
    }


}

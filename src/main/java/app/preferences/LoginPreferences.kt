/*
 * Persists the logged-in session in a private SharedPreferences file and wraps most fields in
 * getters and setters. Every setter writes asynchronously with apply, and every getter falls back
 * to a default when its key is missing.
 */
package app.preferences

import android.content.Context
import android.content.SharedPreferences

/**
 * Preferencia de usuario logeado
 */
open class LoginPreferences(context: Context) {

    val preferencesName: String = "PreferenciaLogin"

    val partnerIdKey = "idSocio"
    val accessTokenKey = "accessToken"
    val languageKey = "idioma"

    val centersKey = "CENTERS"
    val centerIdKey = "idCentro"

    val preferences: SharedPreferences =
        context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE)


    /**
     * Returns -1 when no center id is stored; the value is read with getInt, so it must have been
     * written as an Int.
     */
    fun getCenterId(): Int {
        return preferences.getInt(centerIdKey, -1)
    }

    /**
     * The partner id is stored as a String by setPartnerId and parsed here; a missing key gives
     * "0", so 0, while a non-numeric stored value makes toInt throw NumberFormatException.
     */
    fun getPartnerId(): Int {
        return preferences.getString(partnerIdKey, "0")?.toInt() ?: 0
    }

    fun getAccessToken(): String {
        return preferences.getString(accessTokenKey, "") ?: ""
    }

    fun getCenters(): String {
        return preferences.getString(centersKey, "") ?: ""
    }

    fun setCenters(value: String) {
        preferences.edit().putString(centersKey, value).apply()
    }

    fun setLanguage(language: String?){
        preferences.edit().putString(languageKey, language).apply()
    }

    fun setPartnerId(partnerId: Int){
        preferences.edit().putString(partnerIdKey, partnerId.toString()).apply()
    }

    fun setAccessToken(value: String){
        preferences.edit().putString(accessTokenKey, value).apply()
    }


}

/*
 * Wraps a private SharedPreferences file naming keys for an access count and a last access date;
 * callers use preferences directly.
 */
package app.preferences

import android.content.Context
import android.content.SharedPreferences

class RegisterParsePreferences(context: Context) {

    val preferencesName: String = "RegisterParsePreference"

    val countAccessKey = "CountAccessApp"
    val lastDateAccessKey = "LastDateAccessApp"

    val preferences: SharedPreferences =
        context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE)
}

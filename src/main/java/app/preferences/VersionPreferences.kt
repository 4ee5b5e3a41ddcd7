/*
 * Wraps a private SharedPreferences file with a single key for a version name; callers use
 * preferences directly.
 */
package app.preferences

import android.content.Context
import android.content.SharedPreferences

class VersionPreferences(context: Context) {

    val preferencesName: String = "VERSION_PREFERENCES"

    val versionNameKey = "mainVersionName"

    val preferences: SharedPreferences =
        context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE)

}

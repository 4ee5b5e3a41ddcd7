/*
 * Wraps a private SharedPreferences file and exposes key names only, so callers read and write
 * birth date, height, gender, physical activity and a stored response through preferences
 * themselves.
 */
package app.preferences

import android.content.Context
import android.content.SharedPreferences

class BasculeConfigPreferences(context: Context) {

    val preferences: SharedPreferences =
        context.getSharedPreferences("BasculeConfigPreferences", Context.MODE_PRIVATE)

    val birthDateKey = "BasculeConfigPreferences_BIRTHDATE"
    val heightKey = "BasculeConfigPreferences_HEIGHT"
    val genderKey = "BasculeConfigPreferences_GENDER"
    val physicalActivityKey = "BasculeConfigPreferences_PHYSICAL_ACTIVITY"

    val responseKey = "BasculeConfigPreferences_RESPONSE"
}

/*
 * Wraps a private SharedPreferences file with a single key; callers use preferences with that key
 * directly, since no accessors exist.
 */
package app.preferences

import android.content.Context
import android.content.SharedPreferences

class CenterLocalPreferences(context: Context) {

    val preferences: SharedPreferences =
        context.getSharedPreferences("CenterLocalPreferences", Context.MODE_PRIVATE)

    val scrollToContactKey = "CenterLocalPreferences_ScrollToContact"

}

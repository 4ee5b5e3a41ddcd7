/*
 * Wraps a private SharedPreferences file and names one key, COMPLETE_ASSISTANT_KEY, which callers
 * read and write through preferences.
 */
package app.preferences

import android.content.Context
import android.content.SharedPreferences

class InductionAssistantPreferences(context: Context) {

    val preferencesName: String = "INDUCTION_ASSISTANT_PREFERENCES"

    val completeAssistantKey = "COMPLETE_ASSISTANT_KEY"

    val preferences: SharedPreferences =
        context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE)
}

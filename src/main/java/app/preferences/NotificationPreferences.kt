/*
 * Wraps a private SharedPreferences file with two key names for push notification data; callers
 * read and write through preferences.
 */
package app.preferences

import android.content.Context
import android.content.SharedPreferences

class NotificationPreferences(context: Context) {

    val preferencesName = "NOTIFICATION_PUSH_DATA_PREFERENCES"

    val pushKey = "NOTIFICATION_PUSH"
    val messageKey = "NOTIFICATION_MESSAGE"

    val preferences: SharedPreferences =
        context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE)
}

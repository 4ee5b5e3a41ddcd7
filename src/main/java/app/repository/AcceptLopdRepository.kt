package app.repository

import android.content.Context
import app.preferences.LoginPreferences
import app.remote.api.NotificationPushLopdApi

/**
 * Holds its dependencies but defines no members, so every operation must come from a subclass.
 */
open class AcceptLopdRepository(private val context: Context,
                           private val acceptLopdApi: NotificationPushLopdApi,
                           private val loginPreferences: LoginPreferences){

}

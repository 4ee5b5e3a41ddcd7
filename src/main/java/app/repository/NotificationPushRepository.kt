/*
 * Holds a notification preferences store; the context is not kept.
 */
package app.repository

import android.content.Context
import app.preferences.NotificationPreferences

class NotificationPushRepository(
    context: Context,
    val notificationPushPreferences: NotificationPreferences
)

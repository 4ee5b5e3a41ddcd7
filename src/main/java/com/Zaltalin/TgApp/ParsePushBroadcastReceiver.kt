/*
 * Turns an incoming broadcast carrying a JSON payload under "com.parse.Data" into a system
 * notification. onReceive parses the payload and reads its nested "data" and "alert" strings, each
 * itself JSON text. Only for push type 1 or 4 does it pass the alert's "body" to showNotification.
 * That method builds a notification whose tap opens MainActivity with the type and message as
 * extras, under the same keys MainActivity reads back. Every notification uses one fixed id, so a
 * new push replaces the one shown before.
 */
package com.Zaltalin.TgApp

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import androidx.core.app.NotificationCompat
import com.proyecto.olympictraining.R
import org.json.JSONException
import org.json.JSONObject

class ParsePushBroadcastReceiver : BroadcastReceiver() {

    private val PUSH_TYPE_KEY = "PUSH_TYPE_KEY"
    private val CHANEL_ID = "my_channel_id_01"
    /**
     * Fixed id: each notify call replaces whatever notification this receiver posted before.
     */
    private val notification_id = 1

    private val PUSH_MESSAGE = "PUSH_MESSAGE"

    private val PUSH_DATA_KEY = "com.parse.Data"

    private fun showNotification(
        context: Context,
        message: String,
        pushType: Int
    ) {
        try {
            val intent = Intent(context, MainActivity::class.java)
            // The extras below carry the keys MainActivity checks to store the push flag and
            // message.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
            intent.putExtra(PUSH_TYPE_KEY, pushType)
            intent.putExtra(PUSH_MESSAGE, message)
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent and replaces its
            // extras with those of the latest push.
            val pendingIntent = PendingIntent.getActivity(
                context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
            val drawable: BitmapDrawable = BitmapDrawable(
                context.resources, BitmapFactory
                    .decodeResource(context.resources, R.drawable.ic_small_icon)
            )


            val mBuilder: NotificationCompat.Builder = NotificationCompat.Builder(context, CHANEL_ID)

            mBuilder.setSmallIcon(R.drawable.ic_launcher_notificaciones)
            mBuilder.setLargeIcon(drawable.getBitmap())
            mBuilder.setContentTitle(context.getResources().getString(R.string.app_name))
            mBuilder.setContentText(message)
            mBuilder.setDefaults(Notification.DEFAULT_ALL)

            // BigTextStyle lets the whole message show when the notification is expanded, where
            // the plain content text is cut to one line.
            val bigTextStyle: NotificationCompat.BigTextStyle = NotificationCompat.BigTextStyle()
            bigTextStyle.bigText(message)
            mBuilder.setStyle(bigTextStyle)

            mBuilder.setAutoCancel(true)
            mBuilder.setPriority(Notification.PRIORITY_DEFAULT)
            mBuilder.setContentIntent(pendingIntent)
            mBuilder.setAutoCancel(true)
            val mNotificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            val notification: Notification = mBuilder.build()

            mNotificationManager.notify(notification_id, notification)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent != null) {
            val passedData = intent.getStringExtra(PUSH_DATA_KEY)
            var jsonObj: JSONObject? = null

            // A malformed payload is logged and leaves jsonObj null, so nothing further happens.
            try {
                if (passedData != null) {
                    jsonObj = JSONObject(passedData)
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            // y holds the "data" string and z the "alert" string.
            var y: String? = null
            var z: String? = null
            if (jsonObj != null) {
                // A missing "data" or "alert" reads as null: such a push shows nothing.
                y = jsonObj.optString("data", null)
            }
            if (jsonObj != null) {
                z = jsonObj.optString("alert", null)
            }
            if (y != null) {
                try {
                    val jsonObjData = JSONObject(y)

                    // The push type is read from "tipo" when present, otherwise from "type"; a
                    // non-numeric value throws NumberFormatException, caught below with the rest.
                    val pushType = if (jsonObjData.has("tipo")) {
                        Integer.parseInt(jsonObjData.getString("tipo"))
                    } else {
                        Integer.parseInt(jsonObjData.getString("type"))
                    }
                    // Example: data {"tipo":"4"} with alert {"body":"Hi"} shows "Hi"; type 2, or a
                    // missing alert, shows nothing.
                    if ((pushType == 1 || pushType == 4) && z != null) {
                        val jsonObjApp = JSONObject(z)
                        // getString throws when "body" is missing, and the catch below only logs
                        // it.
                        val aux = jsonObjApp.getString("body")
                        if (context != null) {
                            showNotification(context, aux, pushType)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}

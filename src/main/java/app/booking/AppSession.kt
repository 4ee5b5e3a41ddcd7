/*
 * connect must run before startListening, because the start call and every handler registration go
 * through the connection field, and only connect sets it. Each hub event follows one path: a
 * handler parses the payload, may store connectionId, and posts the matching ConnectionListener
 * call through mainThread. viewModel is only another name for connectionListener. The companion's
 * instance field holds one shared session.
 */
package app.booking

import android.os.Handler
import android.os.Looper
import com.google.gson.JsonObject
import com.microsoft.signalr.Action1
import com.microsoft.signalr.HubConnection
import com.microsoft.signalr.HubConnectionBuilder
import com.microsoft.signalr.HubConnectionState
import org.json.JSONException
import org.json.JSONObject

/**
 * Wraps one SignalR hub connection that sends the token as the Authorization header and forwards
 * hub events to listener on the main thread.
 */
class AppSession(private var url: String, private val authToken: String){
    var connectionListener: ConnectionListener? = null
    var connection: HubConnection? = null
    /**
     * Holds the failure reported by start(), if any; connect does not retry after a failure.
     */
    var error: Throwable? = null
    // The hub state by name ("CONNECTED", "DISCONNECTED", ...)
    val state: String
        get() = connection?.connectionState?.name ?: HubConnectionState.DISCONNECTED.toString()
    /**
     * Stays empty until an onConnectedAsync payload containing connectionId is parsed.
     */
    var connectionId: String = ""
    /**
     * Every listener call triggered by a hub event is posted through this main-looper Handler.
     */
    internal val mainThread = Handler(Looper.getMainLooper())
    // The screen's view model receives the hub events
    var viewModel: ConnectionListener?
        get() = connectionListener
        set(value) { connectionListener = value }

    fun connect(){
        // A second call does nothing while a connection exists, even if the first start failed.
        if(connection == null){
            connection = HubConnectionBuilder.create(url)
                    .withHeader("Authorization", authToken)
                    .build()
            // start() is asynchronous, so failures are stored in error instead of being thrown
            // here.
            connection?.start()?.subscribe({}, { error = it })
        }
    }

    // Registers the hub events; does nothing before connect() has created the connection
    fun startListening(){
        connection?.on(
                "scheduleBookingBooked",
                BookingEventHandler(this, "scheduleBookingBooked"),
                String::class.java
        )

        // Stores the payload's connectionId, then passes it to setNote and onConnectionIdReceived
        // on the main thread; a payload without connectionId is logged and dropped.
        connection?.on(
                "onConnectedAsync",
                { info: JsonObject ->
                    try{
                        val data = JSONObject(info.toString())
                        connectionId = data.getString("connectionId")
                        mainThread.post {
                            connectionListener?.setNote(connectionId)
                            connectionListener?.onConnectionIdReceived(connectionId)
                        }
                    } catch (e: JSONException){
                        e.printStackTrace()
                    }
                }, JsonObject::class.java
        )

        connection?.on(
                "scheduleBookingCanceled",
                BookingEventHandler(this, "scheduleBookingCanceled"),
                String::class.java
        )

        connection?.on(
                "scheduleBookingError",
                { info: String ->
                    try{
                        // A payload such as {"bookingException":{"code":3,"msg":"Full"}} becomes
                        // BookingException(3, "Full"); missing fields throw JSONException and the
                        // event is dropped.
                        val data = JSONObject(info).getJSONObject("bookingException")
                        val bookingError = BookingException(data.getInt("code"), data.getString("msg"))
                        mainThread.post { connectionListener?.onConnectionError(bookingError) }
                    } catch (e: JSONException){
                        e.printStackTrace()
                    }
                },
                String::class.java
        )
    }

    // Forwards the booked and canceled hub events to the session's listener
    class BookingEventHandler(private val session: AppSession, private val eventId: String) : Action1<String> {
        /**
         * The string payload is ignored, because only eventId chooses the listener method; any
         * other id does nothing.
         */
        override fun invoke(userClaims: String) {
            session.mainThread.post {
                when(eventId){
                    "scheduleBookingBooked" -> session.connectionListener?.onConnected()
                    "scheduleBookingCanceled" -> session.connectionListener?.onReconnected()
                }
            }
        }
    }

    companion object {
        /**
         * Null until some caller assigns a session.
         */
        var instance: AppSession? = null
    }
}

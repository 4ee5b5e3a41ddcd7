package app.booking

import com.google.gson.JsonObject
import com.microsoft.signalr.Action1
import com.microsoft.signalr.HubConnection
import com.microsoft.signalr.HubConnectionBuilder
import com.microsoft.signalr.HubConnectionState
import org.json.JSONException
import org.json.JSONObject

/**
 * Wraps one SignalR hub connection that sends the token as the Authorization header and forwards
 * hub events to listener.
 */
class AppSession(private var url: String, private val token: String){
    var listener: ConnectionListener? = null
    private var connection: HubConnection? = null
    var connectionState: String = ""
    var connectionId: String = ""

    fun start(){
        // The connection is built and started only once; later calls do nothing, even if it has
        // since disconnected.
        if(connection == null){
            connection = HubConnectionBuilder.create(url)
                    .withHeader("Authorization", token)
                    .build()
            // start() is not awaited, so the connection may still be connecting when this method
            // returns.
            connection?.start()
        }
    }

    // Registers the hub events; does nothing before start() has created the connection
    fun registerHandlers(){
        connection?.on(
                "scheduleBookingBooked",
                BookingEventHandler(this, "scheduleBookingBooked"),
                String::class.java
        )

        // The payload must contain "connectionId". If its JSON is malformed, the error is printed
        // and the listener is not called.
        connection?.on(
                "onConnectedAsync",
                { info: JsonObject ->
                    try{
                        val data = JSONObject(info.toString())
                        // If the connection is null, the DISCONNECTED name is stored instead.
                        connectionState = connection?.connectionState?.name
                                ?: HubConnectionState.DISCONNECTED.toString()

                        connectionId = data.getString("connectionId")
                        if(listener != null) listener!!.onConnected(connectionId)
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

        // The expected payload is {"bookingException":{"code":int,"msg":string}}. A missing key
        // skips the listener callback.
        connection?.on(
                "scheduleBookingError",
                { info: String ->
                    try{
                        val data = JSONObject(info).getJSONObject("bookingException")
                        val bookingError = BookingException(data.getInt("code"), data.getString("msg"))
                        if(listener != null) listener!!.onError(bookingError)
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
         * The payload is ignored, and event ids other than the two below do nothing.
         */
        override fun invoke(userClaims: String) {
            when(eventId){
                "scheduleBookingBooked" -> session.listener?.onBooked()
                "scheduleBookingCanceled" -> session.listener?.onCanceled()
            }
        }
    }

    companion object {
        private var instance: AppSession? = null
    }
}

/*
 * Runs the SignalR Java client against the ClubServer hub on its own port: negotiate, connect,
 * learn the connection id from onConnectedAsync, then book over HTTP. The callbacks run off the
 * test thread and hand their values through blocking queues, which the test polls with timeouts. A
 * first booking must raise the booked event and a repeat booking the error event.
 */
package booking

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.microsoft.signalr.HubConnectionBuilder
import com.microsoft.signalr.HubConnectionState
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import stubserver.ClubServer
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** The stand-in hub with the real SignalR Java client: negotiate, WebSocket, booking events. */
class BookingHubTest {
    /**
     * A fixed port that differs from ClubServer.DEFAULT_PORT.
     */
    private val port = 18189
    private val server = ClubServer()
    private val http = OkHttpClient()
    private val json = MediaType.get("application/json")

    @Before
    fun setUp() = server.start(port)

    @After
    fun tearDown() = server.stop()

    /**
     * Sends a null body when none is given, as GET needs, and the use block closes the response
     * after reading its body.
     */
    private fun call(method: String, path: String, body: String? = null): String =
        http.newCall(Request.Builder().url("http://127.0.0.1:$port$path")
            .method(method, body?.let { RequestBody.create(json, it) }).build()).execute().use { it.body()!!.string() }

    @Test
    fun bookingEventsReachTheConnectionThatBooked() {
        call("POST", "/members/login", """{"nickname":"member@club.test","password":"Password1"}""")
        // Tomorrow, in the yyyy/MM/dd format the calendar query takes.
        val day = LocalDate.now().plusDays(1).format(DateTimeFormatter.ofPattern("yyyy/MM/dd"))
        val calendar = JsonParser.parseString(call("GET", "/booking/calendar?from=$day&to=$day")).asJsonObject
        // The first schedule with bookingState 1 and no numbered seat, so the booking can send a
        // null seat.
        val free = calendar.getAsJsonArray("calendar")[0].asJsonObject.getAsJsonArray("schedules")
            .map { it.asJsonObject }.first { it["bookingState"].asInt == 1 && !it["bookingInfo"].asJsonObject["isNumberedSeat"].asBoolean }

        val ids = LinkedBlockingQueue<String>()
        val events = LinkedBlockingQueue<String>()
        val hub = HubConnectionBuilder.create("http://127.0.0.1:$port/signalr/hub").withHeader("Authorization", "token").build()
        // The server pushes the connection id on connect. The test sends it back as
        // connectionClientId so events go to this connection.
        hub.on("onConnectedAsync", { info: JsonObject -> ids.add(info["connectionId"].asString) }, JsonObject::class.java)
        hub.on("scheduleBookingBooked", { _: String -> events.add("booked") }, String::class.java)
        hub.on("scheduleBookingError", { e: String -> events.add(e) }, String::class.java)
        hub.start().blockingAwait(10, TimeUnit.SECONDS)
        // blockingAwait gives up after 10 seconds, so this state check is what fails if the
        // connection never opens.
        assertEquals(HubConnectionState.CONNECTED, hub.connectionState)
        val connectionId = ids.poll(10, TimeUnit.SECONDS)!!

        call("POST", "/booking/schedules/${free["id"].asInt}/book", """{"connectionClientId":"$connectionId","bookedSeat":null}""")
        // poll returns null on timeout, which fails the equality check.
        assertEquals("booked", events.poll(10, TimeUnit.SECONDS))

        // Booking the same class again is refused: the hub sends the error event
        call("POST", "/booking/schedules/${free["id"].asInt}/book", """{"connectionClientId":"$connectionId","bookedSeat":null}""")
        // The error payload is checked only for containing bookingException.
        assertTrue(events.poll(10, TimeUnit.SECONDS)!!.contains("bookingException"))
        hub.stop().blockingAwait(5, TimeUnit.SECONDS)
    }
}

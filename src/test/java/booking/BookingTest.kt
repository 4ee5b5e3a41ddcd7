/*
 * Drives ElbeMexViewModel and the booking screens against a local ClubServer and its hub
 * connection. setUp logs the member in over raw HTTP, marks the device online, stores the member
 * and centre ids in preferences and loads settings, then takes the view model from Koin. Most
 * tests first call timetable(), which waits for the hub and reloads tomorrow's schedules. They
 * then poll LiveData through settle(), which pumps the Robolectric main looper between checks.
 * Server-side effects are confirmed with direct HTTP reads.
 */
package booking

import launcher.online

import android.content.Context
import android.net.NetworkCapabilities
import android.os.Looper
import android.content.Intent
import android.provider.CalendarContract
import androidx.fragment.app.FragmentManager
import app.booking.AppSession
import app.booking.action.CalendarEventAction
import app.booking.action.ElbeMexFragment
import app.booking.action.PaymentsNavigationAction
import com.zalnerix.wallet.activity.WebViewPaymentsActivity
import com.zalnerix.common.entities.uimodel.elbemex.ElbeMexAction
import com.zalnerix.elbemex.ui.activities.ElbeMexActivity
import org.robolectric.Robolectric
import app.booking.viewmodel.AssignFavoriteActivityCoroutine2
import app.booking.viewmodel.ElbeMexViewModel
import app.booking.viewmodel.MyReservationsViewModel
import app.booking.adapter.BookingScheduleAdapter
import app.dialog.ResultDialogFragment
import androidx.recyclerview.widget.RecyclerView
import android.view.ViewGroup
import android.widget.Button
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.booking.BookingResult
import app.booking.viewmodel.cancelBookingCoroutine2
import app.booking.viewmodel.deleteFavoriteActivityCoroutine
import app.booking.viewmodel.validateAccess
import app.repository.SettingsRepository
import com.zalnerix.common.entities.api.booking.Schedule
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.ClubServer
import java.net.HttpURLConnection
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Calendar

/** Timetable booking through ElbeMexViewModel against the stand-in server and its SignalR hub. */
@RunWith(RobolectricTestRunner::class)
class BookingTest {
    /**
     * A new server object per test instance; tearDown stops it after each test.
     */
    private val server = ClubServer()
    private lateinit var vm: ElbeMexViewModel
    /**
     * Tomorrow in dd/MM/yyyy, built through Calendar.add, so it rolls into the next month or year
     * when needed.
     */
    private val day = SimpleDateFormat("dd/MM/yyyy").format(Calendar.getInstance().apply { add(Calendar.DATE, 1) }.time)

    @Before fun setUp() {
        // Other runs may hold the stand-in's port for a while
        for (i in 1..120) try { server.start(ClubServer.DEFAULT_PORT); break } catch (e: java.io.IOException) { Thread.sleep(1000) }
        // Logs the member in on the server before the app reads any preferences or settings.
        http("POST", "members/login", """{"nickname":"member@club.test","password":"Password1"}""")
        val ctx = RuntimeEnvironment.getApplication()
        online(ctx)
        // These preference keys carry the member and centre ids the app reads for its requests.
        ctx.getSharedPreferences("PreferenciaLogin", Context.MODE_PRIVATE).edit().putString("idSocio", "1001").putInt("idCentro", 1).apply()
        ctx.getSharedPreferences("SELECTED_CENTER_PREFERENCES", Context.MODE_PRIVATE).edit().putString("CENTER_ID", "1").apply()
        runBlocking { GlobalContext.get().get<SettingsRepository>().updateSettings() }
        // Clears the shared hub session so this test's view model opens its own connection.
        AppSession.instance = null
        // Taken from Koin after settings are loaded, so the view model sees this test's state.
        vm = GlobalContext.get().get()
    }

    @After fun tearDown() {
        // Stops the hub connection before the server goes down. stopKoin lets the next test's
        // application start its container afresh.
        AppSession.instance?.connection?.stop()
        server.stop()
        stopKoin()
    }

    /**
     * Returns the body even for status 400 and above by reading the error stream. getInputStream
     * would throw there, and tests need to read refusals.
     */
    private fun http(method: String, path: String, body: String? = null): String {
        val c = URL("http://127.0.0.1:8089/$path").openConnection() as HttpURLConnection
        c.requestMethod = method
        c.setRequestProperty("Content-Type", "application/json")
        if (body != null) { c.doOutput = true; c.outputStream.use { it.write(body.toByteArray()) } }
        return (if (c.responseCode < 400) c.inputStream else c.errorStream).bufferedReader().readText()
    }

    /**
     * Pumps the main looper up to 300 times, 50 ms apart (about 15 s of sleeping). It returns
     * false instead of failing, so each caller decides whether to assert.
     */
    private fun settle(until: () -> Boolean): Boolean {
        repeat(300) { shadowOf(Looper.getMainLooper()).idle(); if (until()) return true; Thread.sleep(50) }
        return false
    }

    /** Job 1: the day's timetable; the hub is connected once the member may book. */
    private fun timetable(): List<Schedule> {
        // Booking needs both the CONNECTED hub and a non-empty note. Without this wait,
        // reserveActivity could run before the member may book.
        assertTrue(settle { AppSession.instance?.state == "CONNECTED" && vm.note.isNotEmpty() })
        // Nulling first ensures the settle below sees the newly requested list, not the previous
        // one.
        vm.filteredSchedules.value = null
        vm.requestBookingDataList(day, null)
        assertTrue(settle { vm.filteredSchedules.value != null })
        // The list holds other row types besides Schedule; only schedules are kept.
        return vm.filteredSchedules.value!!.filterIsInstance<Schedule>()
    }

    /**
     * Reloads the whole timetable to read a schedule's current server state instead of a stale
     * copy.
     */
    private fun fresh(id: Int) = timetable().first { it.id == id }

    @Test fun timetableBookThenCancel() {
        val free = timetable().first { it.bookingState == 1 && !it.bookingInfo.isNumberedSeat }
        vm.bookingResult.value = null
        vm.reserveActivity(free, null)
        assertTrue(settle { vm.bookingResult.value != null })
        assertTrue(vm.bookingResult.value!!.result)
        // After booking, the reloaded schedule's bookingState is 3. The cancel below returns it to
        // 1.
        assertEquals(3, fresh(free.id).bookingState)
        vm.finished = false
        runBlocking { vm.cancelBookingCoroutine2(fresh(free.id)) }
        // The settle result is ignored; the assertEquals that follows is the check.
        settle { fresh(free.id).bookingState == 1 }
        assertEquals(1, fresh(free.id).bookingState)
    }

    @Test fun seatOfANumberedClass() {
        val seated = timetable().first { it.bookingState == 1 && it.bookingInfo.isNumberedSeat }
        vm.bookingResult.value = null
        // Reserves seat 2. The places listing must then show seat 2 with state 2.
        vm.reserveActivity(seated, 2)
        assertTrue(settle { vm.bookingResult.value != null })
        assertTrue(vm.bookingResult.value!!.result)
        assertTrue(http("GET", "booking/schedules/${seated.id}/places").contains("\"seat\":2,\"state\":2"))
    }

    @Test fun bookingTheSameClassTwiceIsRefused() {
        val free = timetable().first { it.bookingState == 1 && !it.bookingInfo.isNumberedSeat }
        vm.reserveActivity(free, null)
        assertTrue(settle { vm.bookingResult.value?.result == true })
        vm.bookingResult.value = null
        // A second booking of the same schedule must come back with result false and the hub's
        // error code 7002.
        vm.reserveActivity(free, null)
        assertTrue(settle { vm.bookingResult.value != null })
        assertFalse(vm.bookingResult.value!!.result)
        // The hub's error event, handed over on the main thread
        assertEquals(7002, vm.bookingResult.value!!.bookingException?.code)
    }

    @Test fun bookingWhileTheHubIsNotConnectedFails() {
        val free = timetable().first { it.bookingState == 1 }
        // blockingAwait waits until the live connection is really stopped. Port 1 has nothing
        // listening, so the replacement session cannot connect.
        AppSession.instance!!.connection!!.stop().blockingAwait()
        vm.hubConnection = AppSession(url = "http://127.0.0.1:1/none", authToken = "x")
        vm.bookingResult.value = null
        vm.reserveActivity(free, null)
        // A single idle suffices because the failure is reported without waiting on the server.
        // reservingScheduleId must be reset to null afterwards.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(vm.bookingResult.value!!.result)
        assertEquals(null, vm.reservingScheduleId)
    }

    @Test fun favouriteFollowsTheFilter() {
        val one = timetable().first()
        // Runs the favourite coroutine directly rather than through the view model's scope, so
        // favoriteUpdate is set when it returns.
        runBlocking { AssignFavoriteActivityCoroutine2(vm, one.activity.id).invokeSuspend() }
        assertTrue(vm.favoriteUpdate.value!!.result)
        vm.favoritesOnly = true
        vm.filteredSchedules.value = null
        vm.requestBookingDataList(day, null)
        // With favoritesOnly set, every row must be a favourite and the marked activity must
        // appear among them.
        assertTrue(settle { vm.filteredSchedules.value?.filterIsInstance<Schedule>()?.let { l -> l.all { it.favorite } && l.any { it.activity.id == one.activity.id } } == true })
        runBlocking { vm.deleteFavoriteActivityCoroutine(one.activity.id) }
        // The trailing comma stops a partial match: for id 12 the pattern does not match an entry
        // for id 123.
        assertFalse(http("GET", "booking/favorites").contains("\"idActivity\":${one.activity.id},"))
    }

    @Test fun streamedClassAccessNeedsABooking() {
        val stream = timetable().first { it.bookingInfo.isStreaming && it.bookingState == 1 }
        // Before booking, access is refused with code 7033. After booking, the code is 400 with
        // the server's message.
        runBlocking { vm.validateAccess(stream) }
        assertEquals(7033, vm.accessInfo.value!!.code)
        vm.reserveActivity(stream, null)
        assertTrue(settle { vm.bookingResult.value?.result == true })
        // Booked, but tomorrow's class is not open for access yet: the server's message is shown
        runBlocking { vm.validateAccess(stream) }
        assertEquals(400, vm.accessInfo.value!!.code)
        assertEquals("Access is not open yet", vm.accessInfo.value!!.errorMessage)
    }

    /**
     * Depth-first through child fragment managers, since ElbeMexFragment sits inside a host
     * fragment, not directly in the activity.
     */
    private fun find(fm: FragmentManager): ElbeMexFragment? =
        fm.fragments.firstNotNullOfOrNull { it as? ElbeMexFragment ?: find(it.childFragmentManager) }

    @Test fun classGoesToTheCalendar() {
        val one = timetable().first()
        val a = Robolectric.buildActivity(ElbeMexActivity::class.java,
            Intent().putExtra("elbeMexAction", ElbeMexAction(one.id, day))).setup().get()
        // A non-empty currentDate means the fragment's view model has loaded its day.
        assertTrue(settle { find(a.supportFragmentManager)?.viewModel?.currentDate?.isNotEmpty() == true })
        CalendarEventAction(find(a.supportFragmentManager)!!, one).onAddToCalendar()
        shadowOf(Looper.getMainLooper()).idle()
        // nextStartedActivity consumes the recorded intent, so each intent is asserted once.
        val insert = shadowOf(a).nextStartedActivity
        assertEquals(Intent.ACTION_INSERT, insert.action)
        // The event title is the activity name in upper case, and the end time must come after the
        // begin time.
        assertEquals(one.activity.name.toUpperCase(), insert.getStringExtra(CalendarContract.Events.TITLE))
        assertTrue(insert.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0) > insert.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0))
    }

    /** The confirmation shows (with the fragment's own FragmentManager) and its "Add to calendar" inserts the class. */
    @Test fun bookedClassOffersTheCalendar() {
        val a = Robolectric.buildActivity(ElbeMexActivity::class.java,
            Intent().putExtra("elbeMexAction", ElbeMexAction(0, day))).setup().get()
        // Re-reads the adapter on each call, since the list's adapter and items change while the
        // screen loads.
        val rows = { (a.findViewById<RecyclerView>(R.id.rv_timetable_booking_list)?.adapter as? BookingScheduleAdapter)?.items }
        assertTrue(settle { (rows()?.size ?: 0) > 1 })
        val f = find(a.supportFragmentManager)!!
        f.selectedPosition = 1
        // Posting a successful BookingResult whose schedule has bookingState 3 makes the fragment
        // open its confirmation dialog in its childFragmentManager.
        f.viewModel.bookingResult.value = BookingResult(true, schedule = (rows()!![1] as Schedule).apply { bookingState = 3 })
        shadowOf(Looper.getMainLooper()).idle()
        // The dialog's view is the LinearLayout built in ResultDialogFragment.onCreateView, so its
        // direct children are the texts and buttons.
        val dialog = f.childFragmentManager.fragments.filterIsInstance<ResultDialogFragment>().single().view as ViewGroup
        (0 until dialog.childCount).map { dialog.getChildAt(it) }
            .first { it is Button && it.text == f.getString(R.string.txt_add_to_calendar) }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Intent.ACTION_INSERT, shadowOf(a).nextStartedActivity.action)
    }

    /** A result dialog open when the screen is recreated closes: its data and listeners are held only in memory. */
    @Test fun resultDialogClosesWhenTheScreenIsRecreated() {
        // Keeps the controller rather than the activity, so the screen can be recreated.
        val c = Robolectric.buildActivity(ElbeMexActivity::class.java,
            Intent().putExtra("elbeMexAction", ElbeMexAction(0, day))).setup()
        val rows = { (c.get().findViewById<RecyclerView>(R.id.rv_timetable_booking_list)?.adapter as? BookingScheduleAdapter)?.items }
        assertTrue(settle { (rows()?.size ?: 0) > 1 })
        // Opens a result dialog for row 1. After recreate, ResultDialogFragment.onCreate sees a
        // saved state and dismisses it.
        find(c.get().supportFragmentManager)!!.onCancelBookingClick(rows()!![1] as Schedule, 1)
        shadowOf(Looper.getMainLooper()).idle()
        c.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<ResultDialogFragment>(),
            find(c.get().supportFragmentManager)!!.childFragmentManager.fragments.filterIsInstance<ResultDialogFragment>())
    }

    /** My reservations takes the hub after the timetable; its cancel comes back through the live connection. */
    @Test fun cancelInMyReservationsComesBack() {
        val free = timetable().first { it.bookingState == 1 && !it.bookingInfo.isNumberedSeat }
        vm.reserveActivity(free, null)
        assertTrue(settle { vm.bookingResult.value?.result == true })
        // A second view model from the same container. Its cancel result arrives through the hub
        // connection the timetable opened.
        val mine: MyReservationsViewModel = GlobalContext.get().get()
        mine.cancelBooking(free)
        assertTrue(settle { mine.bookingResultLiveData.value?.result == true })
    }

    /** Buying credits (7033) leads from the timetable to the payments page. */
    @Test fun buyingCreditsOpensPayments() {
        val a = Robolectric.buildActivity(ElbeMexActivity::class.java,
            Intent().putExtra("elbeMexAction", ElbeMexAction(0, day))).setup().get()
        assertTrue(settle { find(a.supportFragmentManager)?.viewModel?.currentDate?.isNotEmpty() == true })
        // onAccept must start WebViewPaymentsActivity; only the started component's class name is
        // checked.
        PaymentsNavigationAction(find(a.supportFragmentManager)!!).onAccept()
        assertEquals(WebViewPaymentsActivity::class.java.name, shadowOf(a).nextStartedActivity.component?.className)
    }
}

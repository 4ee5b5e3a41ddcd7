/*
 * Drives the virtual-classes screens of DalvoTixActivity against a local ClubServer. setUp logs
 * the seeded member in over HTTP, writes the member and centre ids into the preferences the app
 * reads, and loads the member's settings before any activity is built. Each test opens the
 * category list through browse(), which waits until both categories are laid out. The video() and
 * shown() helpers then reach nested rows and child fragments for clicks and assertions. Started
 * activities are read back from Robolectric's queue of started intents.
 */
package dietvideo

import launcher.online

import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dialog.ConfirmDialog
import app.repository.SettingsRepository
import com.google.android.material.textfield.TextInputEditText
import com.proyecto.olympictraining.R
import com.zalnerix.common.component.GridViewDynamic
import com.zalnerix.dalvotix.ui.activity.DalvoTixActivity
import com.zalnerix.dalvotix.ui.fragment.DalvoTixDetailsFragment
import com.zalnerix.dalvotix.ui.fragment.DalvoTixFragment
import com.zalnerix.wallet.activity.WebViewPaymentsActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.ClubServer
import java.net.HttpURLConnection
import java.net.URL

/** Virtual classes against the stand-in club server, with the seeded member's session stored as the app stores it. */
@RunWith(RobolectricTestRunner::class)
class VirtualClassesTest {
    /**
     * JUnit 4 builds a new instance for each test, so each test starts and stops its own server.
     */
    private val server = ClubServer()

    @Before fun setUp() {
        server.start(ClubServer.DEFAULT_PORT)
        // The URL is written with port 8089, so the log-in only reaches the server if DEFAULT_PORT
        // is that port.
        val c = URL("http://127.0.0.1:8089/members/login").openConnection() as HttpURLConnection
        c.requestMethod = "POST"; c.doOutput = true
        c.setRequestProperty("Content-Type", "application/json")
        c.outputStream.use { it.write("""{"nickname":"member@club.test","password":"Password1"}""".toByteArray()) }
        // Reading responseCode is what sends the POST and waits for the reply. The reply body,
        // token included, is discarded, so the log-in matters only for the state it leaves on the
        // server.
        c.responseCode
        val ctx = RuntimeEnvironment.getApplication()
        online(ctx)
        // idSocio is stored as a String and idCentro as an Int. apply() updates the in-memory
        // preferences at once, so later reads in this process see the values.
        ctx.getSharedPreferences("PreferenciaLogin", Context.MODE_PRIVATE).edit()
            .putString("idSocio", "1001").putInt("idCentro", 1).apply()
        ctx.getSharedPreferences("SELECTED_CENTER_PREFERENCES", Context.MODE_PRIVATE).edit()
            .putString("CENTER_ID", "1").apply()
        // This class never calls startKoin, so GlobalContext.get() only works if Koin is already
        // running here. runBlocking holds setUp until the settings are loaded, so activities built
        // in the tests start with them.
        runBlocking { GlobalContext.get().get<SettingsRepository>().updateSettings() }
    }

    @After fun tearDown() {
        // Stopping the server frees the port for the next test. stopKoin lets Koin be started
        // again in the next test's application.
        server.stop()
        stopKoin()
    }

    /**
     * Each round runs the main looper's queue, then checks the condition, then sleeps 10 ms so
     * background work can finish. That is at most 500 rounds, about 5 s of sleeping. On timeout it
     * returns false instead of throwing, so callers wrap it in assertTrue.
     */
    private fun settle(until: () -> Boolean): Boolean {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (until()) return true
            Thread.sleep(10)
        }
        return false
    }

    /**
     * Searches only one level deep, among the child fragments of each top-level fragment. It
     * returns the first instance of T or null, so a T added directly to the activity's manager is
     * not found.
     */
    private inline fun <reified T> shown(a: DalvoTixActivity): T? =
        a.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<T>().firstOrNull()

    private fun browse(): Pair<DalvoTixActivity, View> {
        // setup() takes the activity through create, start and resume and makes it visible, so the
        // fragment's view exists. The !! below fails at once if DalvoTixFragment is not among the
        // child fragments.
        val a = Robolectric.buildActivity(DalvoTixActivity::class.java).setup().get()
        val root = shown<DalvoTixFragment>(a)!!.requireView()
        val rv = root.findViewById<RecyclerView>(R.id.rv_groups_virtual_classes)
        // Two children means both categories from the server data are bound and laid out.
        assertTrue(settle { rv.childCount == 2 })
        return a to root
    }

    /**
     * getChildAt returns a laid-out child view, not an adapter position, so it gives null for a
     * row that has not been laid out.
     */
    private fun category(root: View, i: Int) =
        root.findViewById<RecyclerView>(R.id.rv_groups_virtual_classes).getChildAt(i)

    private fun video(root: View, cat: Int, i: Int): View {
        val inner = category(root, cat).findViewById<RecyclerView>(R.id.rv_group_options)
        // measure(0, 0) passes an UNSPECIFIED spec of size 0. The layout into a 2000 by 400 box
        // makes the inner list create its rows; without it getChildAt(i) would return null.
        inner.measure(0, 0); inner.layout(0, 0, 2000, 400)
        return inner.getChildAt(i)
    }

    @Test fun browsesTheCategories() {
        val (_, root) = browse()
        assertEquals("Yoga", category(root, 0).findViewById<TextView>(R.id.tv_group_options).text)
        assertEquals("HIIT", category(root, 1).findViewById<TextView>(R.id.tv_group_options).text)
        assertEquals("Morning Yoga", video(root, 0, 0).findViewById<TextView>(R.id.tv_title_options).text)
        // The second video of the second category is the premium one, so its premium icon must be
        // visible.
        assertEquals(View.VISIBLE, video(root, 1, 1).findViewById<View>(R.id.icon_virtual_premium).visibility)
    }

    @Test fun searchFromFourCharacters() {
        val (_, root) = browse()
        val search = root.findViewById<TextInputEditText>(R.id.et_virtual_classes)
        val grid = root.findViewById<GridViewDynamic>(R.id.gridView_search_virtual_classes)
        // Four characters switch the screen to search: the grid shows the two matches and the
        // category list is hidden. Only one looper pass follows each setText, so the switch must
        // happen on the main thread without waiting on the network.
        search.setText("hiit")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, grid.visibility)
        assertEquals(2, grid.adapter.count)
        assertEquals(View.GONE, root.findViewById<View>(R.id.rv_groups_virtual_classes).visibility)
        // Three characters fall below the threshold, and the screen goes back to the category
        // list.
        search.setText("hii")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, grid.visibility)
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.rv_groups_virtual_classes).visibility)
    }

    @Test fun opensAVideoAndPlaysItInACustomTab() {
        val (a, root) = browse()
        video(root, 1, 0).performClick()
        // The details fragment appears only after a navigation, so the test waits for its view
        // instead of reading it at once.
        assertTrue(settle { shown<DalvoTixDetailsFragment>(a)?.view != null })
        val details = shown<DalvoTixDetailsFragment>(a)!!.requireView()
        assertEquals("Power Intervals", details.findViewById<TextView>(R.id.tv_title_virtual_class).text)
        assertEquals("Twenty minutes of intervals", details.findViewById<TextView>(R.id.tv_description).text)
        details.findViewById<View>(R.id.btn_play_youtube).performClick()
        // nextStartedActivity removes the intent from Robolectric's queue, so each started
        // activity can be read only once.
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals("http://127.0.0.1:8089/static/v3.mp4", started.dataString)
        assertEquals("com.android.chrome", started.`package`)
    }

    @Test fun premiumVideoWithoutUrlAsksToSubscribe() {
        val (a, root) = browse()
        // Opens the second HIIT video, which has no URL. The test expects a subscription dialog
        // instead of the details screen.
        video(root, 1, 1).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The dialog is a child of DalvoTixFragment, one level deeper than shown() looks, so it is
        // found directly here.
        val dialog = shown<DalvoTixFragment>(a)!!.childFragmentManager.fragments.filterIsInstance<ConfirmDialog>().firstOrNull()
        assertNotNull(dialog)
        assertEquals("Premium content", dialog!!.requireView().findViewById<TextView>(R.id.dialog_title).text)
        assertEquals(null, shown<DalvoTixDetailsFragment>(a))
        // accepting opens the payments page (the graph must hold nav_to_webview_payments)
        dialog.requireView().findViewById<View>(R.id.btn_accept).performClick()
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(WebViewPaymentsActivity::class.java.name, started.component?.className)
        // The default -1 tells a missing extra apart from the expected type 1.
        assertEquals(1, started.getIntExtra("URL_PREMIUM_TYPE", -1))
    }
}

/*
 * Checks HomeActivity against a local ClubServer: its bottom-navigation tabs, the sign-off and
 * scroll-to-contact broadcasts, linking the fit service, and push setup. setUp starts the server,
 * marks the device online, starts the providers push registration needs, logs in, stores the
 * session in preferences, and loads the settings and the list of centres. Tests then launch
 * HomeActivity and poll the main looper until views, preferences or server records change. The
 * push tests call ParsePushBroadcastReceiver directly and read the posted notification from the
 * shadow NotificationManager.
 */
package home

import launcher.online
import launcher.startProviders

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.widget.GridView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.center.ui.actions.CenterFragmentArgs
import app.fit.ui.FitPermissionDialog
import app.preferences.DeviceIdPreferences
import app.repository.ListCentersRepository
import app.repository.SettingsRepository
import com.Zaltalin.TgApp.MainActivity
import com.Zaltalin.TgApp.ParsePushBroadcastReceiver
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.parse.ParseInstallation
import com.proyecto.olympictraining.R
import com.zalnerix.home.HomeActivity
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
import org.robolectric.annotation.Config
import stubserver.ClubServer
import stubserver.StubStore
import java.net.HttpURLConnection
import java.net.URL

/** HomeActivity and its tabs against the stand-in club server, with the seeded member's session stored as the app stores it. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [scale.ActivityDisplayShadow::class])
class HomeTabsTest {
    private val server = ClubServer()
    private val ctx get() = RuntimeEnvironment.getApplication()

    @Before fun setUp() {
        server.start(ClubServer.DEFAULT_PORT)
        // the app's cache interceptor treats a phone without an internet-capable network as offline
        online(ctx)
        // the default FirebaseApp the push registration asks for, as the phone starts it
        startProviders(ctx)
        val c = URL("http://127.0.0.1:8089/members/login").openConnection() as HttpURLConnection
        c.requestMethod = "POST"; c.doOutput = true
        c.setRequestProperty("Content-Type", "application/json")
        c.outputStream.use { it.write("""{"nickname":"member@club.test","password":"Password1"}""".toByteArray()) }
        // Reading responseCode sends the POST. The reply is not read, and only the server-side
        // state of the log-in matters.
        c.responseCode; c.disconnect()
        ctx.getSharedPreferences("PreferenciaLogin", Context.MODE_PRIVATE).edit()
            .putString("idSocio", "1001").putInt("idCentro", 1).apply()
        ctx.getSharedPreferences("SELECTED_CENTER_PREFERENCES", Context.MODE_PRIVATE).edit()
            .putString("CENTER_ID", "1").apply()
        // Both loads finish before any test builds HomeActivity. Koin is not started in this
        // class, so it must already be running here.
        runBlocking {
            GlobalContext.get().get<SettingsRepository>().updateSettings()
            GlobalContext.get().get<ListCentersRepository>().getListCenters()
        }
    }

    @After fun tearDown() {
        server.stop()
        stopKoin()
    }

    /**
     * Unlike the other files' helpers, a timeout here returns silently after 300 rounds, about 3 s
     * of sleeping, so the assertions that follow do the checking. repeat(3) around a call
     * stretches the wait to three rounds.
     */
    private fun idleUntil(check: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return
            Thread.sleep(10)
        }
    }

    @Test fun homeShowsCentreTabThenProfileTab() {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val nav = activity.findViewById<BottomNavigationView>(R.id.home_bottom_nav_view)
        assertEquals(3, nav.menu.size())

        val grid = activity.findViewById<View>(R.id.layout_content)
        // The elvis operator binds tighter than the comparison, so this reads as (count ?: 0) > 0.
        // A missing grid or adapter counts as zero.
        idleUntil { activity.findViewById<GridView?>(R.id.gridview_main_center)?.adapter?.count ?: 0 > 0 }
        assertNotNull(grid)
        val name = activity.findViewById<TextView>(R.id.tv_name_gym_main_center).text.toString()
        assertTrue("centre name shown: $name", name.isNotEmpty())
        assertTrue(activity.findViewById<GridView>(R.id.gridview_main_center).adapter.count > 0)
        idleUntil { activity.findViewById<View>(R.id.layout_contact_main_center).visibility == View.VISIBLE }
        assertTrue((activity.findViewById<android.view.ViewGroup>(R.id.layout_contact_main_center)).childCount > 0)

        nav.selectedItemId = R.id.nav_profile_fragment
        idleUntil { activity.findViewById<TextView?>(R.id.tv_profile_name)?.text?.isNotEmpty() == true }
        assertTrue(activity.findViewById<TextView>(R.id.tv_profile_name).text.isNotBlank())
    }

    @Test fun signOffBroadcastFinishesHome() {
        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        // The broadcast goes through the application context. One looper pass delivers it to the
        // receiver HomeActivity registered.
        ctx.sendBroadcast(Intent("com.Zaltalin.TgApp.SIGN_OFF"))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(controller.get().isFinishing)
    }

    @Test fun scrollToContactBroadcastStoresTheFlag() {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val prefs = ctx.getSharedPreferences("CenterLocalPreferences", Context.MODE_PRIVATE)
        val written = mutableListOf<Boolean>()
        // Records every value written under the scroll key, so the test sees the true value even
        // if the centre tab resets it right after.
        val listener = android.content.SharedPreferences.OnSharedPreferenceChangeListener { p, k ->
            if (k == "CenterLocalPreferences_ScrollToContact") written += p.getBoolean(k, false)
        }
        // SharedPreferences keeps its listeners only weakly, so the local val keeps this one alive
        // for the test.
        prefs.registerOnSharedPreferenceChangeListener(listener)
        val nav = activity.findViewById<BottomNavigationView>(R.id.home_bottom_nav_view)
        nav.selectedItemId = R.id.nav_profile_fragment
        shadowOf(Looper.getMainLooper()).idle()
        ctx.sendBroadcast(Intent("com.Zaltalin.TgApp.SCROLL_TO_CONTACT"))
        // The broadcast must bring the navigation back from the profile tab to the centre tab.
        idleUntil { nav.selectedItemId == R.id.nav_center_fragment }
        assertEquals(R.id.nav_center_fragment, nav.selectedItemId)
        // the centre tab stored the request, and the scroll consumed it
        assertTrue(written.toString(), written.contains(true))
    }

    @Test fun linkingGoogleFitRegistersTheDevice() {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        activity.findViewById<BottomNavigationView>(R.id.home_bottom_nav_view).selectedItemId = R.id.nav_profile_fragment
        idleUntil { activity.findViewById<View?>(R.id.btn_link_to_health_app)?.isShown == true }
        // The click goes to the inner card view, not to the outer button layout.
        activity.findViewById<View>(R.id.btn_link_to_health_app).findViewById<View>(R.id.cardview_item_option).performClick()
        fun dialogs(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + dialogs(it.childFragmentManager) }
        idleUntil { dialogs(activity.supportFragmentManager).any { it is FitPermissionDialog } }
        // Google Fit linked
        dialogs(activity.supportFragmentManager).filterIsInstance<FitPermissionDialog>().single().listener!!.onSuccess()
        val stored = DeviceIdPreferences(ctx)
        idleUntil { stored.getDeviceId().isNotEmpty() }
        // The stored device id is the assertion message, and it must be a key of the member's
        // devices on the server.
        assertTrue(stored.getDeviceId(), StubStore.member(server, 1001).getAsJsonObject("devices")?.has(stored.getDeviceId()) == true)
    }

    @Test fun parseRuleSavesInstallationAndResetsCounterWithoutDate() {
        val prefs = ctx.getSharedPreferences("RegisterParsePreference", Context.MODE_PRIVATE)
        // A count of 4 with no stored date makes the launch reset the counter to 0.
        prefs.edit().putInt("CountAccessApp", 4).apply()
        Robolectric.buildActivity(HomeActivity::class.java).setup()
        assertEquals(0, prefs.getInt("CountAccessApp", -1))
        // with a fresh date the launch is only counted
        prefs.edit().putString("LastDateAccessApp", java.text.SimpleDateFormat("yyyy-MM-dd").format(java.util.Date())).apply()
        Robolectric.buildActivity(HomeActivity::class.java).setup()
        assertEquals(1, prefs.getInt("CountAccessApp", -1))
    }

    @Test fun startSavesTheInstallationOnTheParseApi() {
        Robolectric.buildActivity(HomeActivity::class.java).setup()
        // URL.readText throws on an error status such as a missing record. runCatching turns that
        // into null, so the poll keeps waiting.
        val stored = { runCatching { URL("http://127.0.0.1:8089/parse/clubLocalApp/classes/_Installation/" +
            ParseInstallation.getCurrentInstallation().objectId).readText() }.getOrNull() }
        repeat(3) { idleUntil { stored() != null } }
        assertTrue("${stored()}", stored()?.contains("\"appVersion\":\"5.0.0\"") == true)
    }

    @Test fun startRegistersTheDeviceTokenWithTheClubServer() {
        Robolectric.buildActivity(HomeActivity::class.java).setup()
        // orEmpty gives an empty set while the member has no pushTokens object yet.
        val tokens = { StubStore.member(server, 1001).getAsJsonObject("pushTokens")?.keySet().orEmpty() }
        repeat(3) { idleUntil { tokens().isNotEmpty() } }
        // The server must hold exactly one token, the installation's own.
        assertEquals(setOf(ParseInstallation.getCurrentInstallation().deviceToken), tokens())
    }

    /**
     * Calls the receiver directly with the push action. The data and alert values are JSON held
     * inside JSON strings.
     */
    private fun push(json: String) = ParsePushBroadcastReceiver().onReceive(ctx,
        Intent("com.parse.push.intent.RECEIVE").putExtra("com.parse.Data", json))

    @Test fun pushOfType1ShowsNoticeOpeningMainActivity() {
        val nm = ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        push("""{"data":"{\"tipo\":\"1\"}","alert":"{\"body\":\"Class moved to 19:00\"}"}""")
        // single fails unless exactly one notification was posted.
        val n = shadowOf(nm).allNotifications.single()
        val intent = shadowOf(n.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, intent.component?.className)
        assertEquals(1, intent.getIntExtra("PUSH_TYPE_KEY", 0))
        assertEquals("Class moved to 19:00", intent.getStringExtra("PUSH_MESSAGE"))
    }

    @Test fun pushOfOtherTypeOrMalformedShowsNothing() {
        val nm = ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // This payload uses the key type instead of tipo. Neither it nor the text that is not JSON
        // may post a notification or throw out of onReceive.
        push("""{"data":"{\"type\":\"2\"}","alert":"{\"body\":\"x\"}"}""")
        push("not json")
        assertTrue(shadowOf(nm).allNotifications.isEmpty())
    }
}

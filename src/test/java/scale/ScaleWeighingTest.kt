/*
 * Drives RegisterWeightActivity with a FakeScale, using Koin-built dependencies and a local
 * ClubServer. The tests cover an adult's full body composition, a minor's weight-only result, a
 * disconnect mid-weighing, a successful save and a refused save. setUp logs the member in and
 * stores the member, center and settings as the app keeps them, so each test only needs a profile
 * from weigh and the scale's messages. Results arrive asynchronously, so every check polls through
 * until, which pumps the main looper.
 */
package scale

import launcher.online

import android.os.Looper
import android.widget.TextView
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import app.preferences.BasculeConfigPreferences
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.uimodel.health.weight.WeightData
import com.zalnerix.health.ui.activities.RegisterWeightActivity
import android.app.Application
import android.content.Context
import android.net.NetworkCapabilities
import app.repository.SettingsRepository
import com.zalnerix.health.ui.fragments.WeightDetailsFragment
import com.zalnerix.healthtest.ui.activities.HealthTestActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.koin.core.context.GlobalContext
import stubserver.ClubServer
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubscale.FakeScale

/** Weighing on the stand-in scale through RegisterWeightActivity → WeighFragment → WeightDetailsFragment → save. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [ActivityDisplayShadow::class])
class ScaleWeighingTest {
    /**
     * JUnit builds a fresh instance for each test, so each test gets its own server, and tearDown
     * stops it.
     */
    private val server = ClubServer()

    @Before
    fun setUp() {
        val ctx = RuntimeEnvironment.getApplication()
        // Koin must be running before SettingsRepository is resolved below. tearDown stops Koin
        // because starting it again while it runs fails.
        startKoin {
            androidContext(ctx)
            modules(app.di.module.appModule, app.di3.LoginModule.module, app.network.modules.ModuleHolder.koinModule,
                health.weight.di.WeightModule)
        }
        // A phone on line (the app's cache interceptor asks), and the seeded member's session stored as the app
        // stores it after logging in.
        online(ctx)
        server.start(ClubServer.DEFAULT_PORT)
        // http throws on an error status, so a refused login fails setUp here instead of inside a
        // test.
        http("POST", "members/login", """{"nickname":"member@club.test","password":"Password1"}""")
        // commit writes synchronously, so these values are in place before any activity reads
        // them.
        ctx.getSharedPreferences("PreferenciaLogin", Context.MODE_PRIVATE).edit()
            .putString("idSocio", "1001").putInt("idCentro", 1).commit()
        ctx.getSharedPreferences("SELECTED_CENTER_PREFERENCES", Context.MODE_PRIVATE).edit()
            .putString("CENTER_ID", "1").commit()
        // The settings are fetched through the app's repository and saved back so the activity
        // finds them stored. check aborts setUp and puts the failure's exception in the message.
        val settings = runBlocking { GlobalContext.get().get<SettingsRepository>().getSettings() }
        check(settings is app.common.result.Result.Success) { "settings: $settings ${(settings as? app.common.result.Result.Failure)?.exception}" }
        GlobalContext.get().get<SettingsRepository>().saveSettings(settings.data)
    }

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
    }

    /**
     * Sends an optional JSON body and returns the response text. Reading inputStream throws for a
     * 4xx or 5xx status, so any failed call fails the test.
     */
    private fun http(method: String, path: String, body: String? = null): String {
        val c = URL("http://127.0.0.1:${ClubServer.DEFAULT_PORT}/$path").openConnection() as HttpURLConnection
        c.requestMethod = method
        if (body != null) {
            c.doOutput = true
            c.setRequestProperty("Content-Type", "application/json")
            c.outputStream.use { it.write(body.toByteArray()) }
        }
        return c.inputStream.bufferedReader().use { it.readText() }.also { c.disconnect() }
    }

    /**
     * Makes up to 300 rounds: it idles the main looper, tests the condition, then sleeps 20 ms.
     * That allows about 6 seconds of sleep before the AssertionError names what was awaited.
     */
    private fun until(what: String, check: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out: $what")
    }

    /**
     * Stores the profile the weighing reads (birth date, height 175, and the gender and activity
     * values) before the activity starts. It then installs the scale and returns once the activity
     * has asked the scale for its version. The birth date chooses the case: 1990 gets the full
     * composition and 2015 gets weight only.
     */
    private fun weigh(birthdate: String): Pair<RegisterWeightActivity, FakeScale> {
        val app = RuntimeEnvironment.getApplication()
        BasculeConfigPreferences(app).run {
            preferences.edit().putString(birthDateKey, birthdate).putInt(heightKey, 175)
                .putInt(genderKey, 1).putInt(physicalActivityKey, 1).commit()
        }
        val scale = FakeScale(app).install()
        val activity = Robolectric.buildActivity(RegisterWeightActivity::class.java).setup().get()
        until("handshake") { scale.versionAsked }
        return activity to scale
    }

    /**
     * Waits until navigation reaches the details destination, then returns the WeightData passed
     * there as basculeWeightData. The `!!` calls make a missing argument fail the test.
     */
    private fun resultOf(activity: RegisterWeightActivity): WeightData {
        val nav = Navigation.findNavController(activity, R.id.nav_host_register_weight)
        until("details screen") { nav.currentDestination?.id == R.id.fragment_weight_details }
        return nav.currentBackStackEntry!!.arguments!!.getParcelable("basculeWeightData")!!
    }

    @Test
    fun adultGetsLiveWeightThenFullComposition() {
        val (activity, scale) = weigh("1990-05-01T00:00:00")
        // The first bytes of the commands the activity sent. distinct keeps them in the order of
        // their first appearance.
        assertEquals(listOf(0x99, 0x98, 0x9c), scale.received.map { it.first }.distinct())
        scale.wake()
        scale.liveWeight(71.8f)
        // The number is written in the language the app set (LocaleHelper), e.g. "71,8 kg" in Spanish.
        val live = activity.getString(R.string.txt_weigh_live_weight, "%.1f".format(71.8f))
        // The expected text is built with the app's own string and formatting, so the comparison
        // holds in any locale.
        until("live weight") { activity.findViewById<TextView>(R.id.tv_weigh_live_weight)?.text == live }
        scale.fatResult(72.5f, 21.3f, 500)
        val data = resultOf(activity)
        assertEquals(72.5f, data.weight, 0.01f)
        assertEquals(21.3f, data.bodyFat, 0.01f)
        // Derived values are only bounded, not exact. For 72.5 kg at a height of 175 cm, weight /
        // 1.75² is about 23.7, which is just above the imc bound.
        assertTrue(data.muscleMass > 40f && data.basalMetabolism > 1000f && data.imc > 23f)
        // A full result fills the details list with nine rows.
        until("rows") { (activity.findViewById<RecyclerView>(R.id.recycler_weight_data_details)?.adapter?.itemCount ?: 0) == 9 }
        val title = activity.findViewById<TextView>(R.id.tv_weight_details_title).text.toString()
        // Replacing the comma lets the title pass in locales that write a decimal comma.
        assertTrue(title, title.replace(',', '.').startsWith("72.5"))
    }

    @Test
    fun minorGetsWeightOnly() {
        val (activity, scale) = weigh("2015-05-01T00:00:00")
        // A fat percentage is sent here too, but for this birth date the result keeps only the
        // weight and leaves the composition fields at zero.
        scale.stepOn(40.2f, 18f)
        val data = resultOf(activity)
        assertEquals(40.2f, data.weight, 0.01f)
        assertEquals(0f, data.bodyFat, 0f)
        assertEquals(0f, data.muscleMass, 0f)
    }

    @Test
    fun scaleDisconnectingMidWeighingShowsError() {
        val (activity, scale) = weigh("1990-05-01T00:00:00")
        scale.wake()
        scale.liveWeight(70f)
        // Disconnecting after a live weight must show the error status and keep navigation on
        // weigh_fragment instead of moving on to the details.
        scale.disconnect()
        until("error") {
            activity.findViewById<TextView>(R.id.tv_weigh_status)?.text == activity.getString(R.string.txt_weigh_error)
        }
        val nav = Navigation.findNavController(activity, R.id.nav_host_register_weight)
        assertEquals(R.id.weigh_fragment, nav.currentDestination?.id)
    }

    @Test
    fun savingSendsTheWeighingAndOpensTheHistory() {
        val (activity, scale) = weigh("1990-05-01T00:00:00")
        scale.stepOn(68.4f, 19.5f)
        resultOf(activity)
        activity.findViewById<android.view.View>(R.id.btn_save_weighing).performClick()
        // Saving starts HealthTestActivity and finishes this one. The server's weight history is
        // then checked, as raw JSON text, for the saved weight and weighingType.
        until("history opened") { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(HealthTestActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertTrue(activity.isFinishing)
        val history = http("GET", "members/1001/health-tests/weight?length=1")
        assertTrue(history, history.contains("\"weight\":68.4") && history.contains("\"weighingType\":5"))
    }

    @Test
    fun refusedSaveOffersRetry() {
        val (activity, scale) = weigh("1990-05-01T00:00:00")
        scale.stepOn(68.4f, 19.5f)
        resultOf(activity)
        // The session has expired on the server: it refuses the weighing.
        activity.getSharedPreferences("PreferenciaLogin", Context.MODE_PRIVATE).edit().putString("accessToken", "expired").commit()
        activity.findViewById<android.view.View>(R.id.btn_save_weighing).performClick()
        // The sync-error dialog is a child of WeightDetailsFragment, which sits inside the
        // navigation host, so it is looked up through that fragment's child manager.
        val details = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments
            .first { it is WeightDetailsFragment }
        until("error dialog") { details.childFragmentManager.findFragmentByTag("dialog error sync") != null }
        // The activity stays open after the refusal, which leaves the user on the details screen
        // to retry.
        assertTrue(!activity.isFinishing)
    }
}

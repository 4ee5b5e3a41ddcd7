/*
 * Drives MainActivity and the sign-up screens under Robolectric against a ClubServer that is
 * started before each test and stopped after it. Each test launches an activity, fills or clicks
 * views by resource id, and waits through settle, which pumps the main looper until a condition
 * holds. Some tests seed state before launch. settingsErrorShowsRetryDialog writes a centre id and
 * token into shared preferences. The terms test calls the server directly through http, before
 * logging in and again during the test.
 */
package login

import launcher.online

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.signup.centerselector.CenterSelectionCallback
import app.signup.centerselector.CenterSelectorFragment
import com.Zaltalin.TgApp.MainActivity
import com.google.gson.Gson
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.register.RegisterData
import com.zalnerix.common.entities.api.register.centers.CenterRegisterInfo
import com.zalnerix.common.entities.api.register.centers.CentersToRegister
import com.zalnerix.common.entities.api.register.centers.CentersToRegisterItem
import com.zalnerix.login.activity.MainStepsSignUpActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.ClubServer
import java.net.HttpURLConnection
import java.net.URL

/** Start, log-in and launch routing through the app's own classes, against the stand-in club server. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [scale.ActivityDisplayShadow::class])
class LoginFlowTest {
    /**
     * JUnit creates a new instance for every test method, so each test gets its own server,
     * started in setUp and stopped in tearDown.
     */
    private val server = ClubServer()

    @Before fun setUp() {
        server.start(ClubServer.DEFAULT_PORT)
        // The phone is online (Robolectric's default network has no internet capability).
        online(RuntimeEnvironment.getApplication())
    }

    @After fun tearDown() {
        server.stop()
        // Koin's global context is stopped so that the next test's application can start it again
        // without finding one already running.
        stopKoin()
    }

    /**
     * Polls up to 300 times, for about 3 s of sleeping in all. Each round runs every task queued
     * on the paused main looper, then checks until. Between rounds it sleeps 10 ms so that work on
     * other threads can post back to the looper. Callers that ignore the result use it only to
     * wait.
     */
    private fun settle(until: () -> Boolean): Boolean {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (until()) return true
            Thread.sleep(10)
        }
        return false
    }

    /**
     * setup() moves the activity through create, start, resume and visible, so its views exist on
     * return; anything loaded from the server still needs settle.
     */
    private fun launch(): FragmentActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun FragmentActivity.view(id: Int): View? = findViewById(id)

    /**
     * Both fields are filled before the click, since the button stays disabled while the password
     * is empty, as emptyFieldKeepsLoginDisabled shows.
     */
    private fun login(a: FragmentActivity, email: String, password: String) {
        a.view(R.id.et_login_username)!!.let { (it as EditText).setText(email) }
        (a.view(R.id.et_login_password) as EditText).setText(password)
        a.view(R.id.btn_login)!!.performClick()
    }

    @Test fun noSessionShowsLoginTab() {
        val a = launch()
        // isShown is true only when the button and all its ancestors are visible, so this waits
        // for the login tab to be on screen, not merely inflated.
        assertTrue(settle { a.view(R.id.btn_login)?.isShown == true })
        assertTrue(a.view(R.id.tab_init_fragment) != null)
    }

    @Test fun emptyFieldKeepsLoginDisabled() {
        val a = launch()
        settle { a.view(R.id.btn_login) != null }
        (a.view(R.id.et_login_username) as EditText).setText("member@club.test")
        // With only the username filled the button stays disabled; a single password character is
        // enough to enable it.
        assertFalse((a.view(R.id.btn_login) as Button).isEnabled)
        (a.view(R.id.et_login_password) as EditText).setText("x")
        assertTrue((a.view(R.id.btn_login) as Button).isEnabled)
    }

    @Test fun wrongPasswordShowsServerError() {
        val a = launch()
        settle { a.view(R.id.btn_login) != null }
        login(a, "member@club.test", "nope")
        // The toast is posted after the server's reply, so this waits for it before comparing its
        // text.
        assertTrue(settle { ShadowToast.getTextOfLatestToast() != null })
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast())
    }

    @Test fun loginLeavesTheLoginScreen() {
        val a = launch()
        settle { a.view(R.id.btn_login) != null }
        login(a, "member@club.test", "Password1")
        // Either outcome counts as leaving: the activity finishing, or the login button no longer
        // in its hierarchy.
        assertTrue(settle { a.isFinishing || a.view(R.id.btn_login) == null })
    }

    @Test fun selectCentreThenStoredSessionRoutesBySettings() {
        val a = launch()
        settle { a.view(R.id.btn_login) != null }
        login(a, "member@club.test", "Password1")
        // Two centres: the selector lists them; picking one loads the settings and routes (home finishes MainActivity).
        assertTrue(settle { (a.view(R.id.list_selector_center) as? androidx.recyclerview.widget.RecyclerView)?.childCount == 2 })
        (a.view(R.id.list_selector_center) as androidx.recyclerview.widget.RecyclerView).getChildAt(0).performClick()
        // The first row is picked and then confirmed; the test expects confirming to end
        // MainActivity.
        a.view(R.id.bt_confirm_selector_center)!!.performClick()
        assertTrue(settle { a.isFinishing })
        // A second start finds the stored session and routes by the settings instead of the login screen.
        val b = launch()
        // The second activity shares the application's preferences written by the first run, so it
        // finishes without ever showing the login button.
        assertTrue(settle { b.isFinishing })
        assertTrue(b.view(R.id.btn_login) == null)
    }

    @Test fun autoLoginLinkRoutesByTheMembersCentres() {
        // Builds MainActivity with an ACTION_VIEW intent carrying the link, the way an opened link
        // would arrive.
        fun open(link: String): FragmentActivity = Robolectric.buildActivity(MainActivity::class.java,
            android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(link))).setup().get()
        // One centre: it is stored and the settings route home; two: the centre choice; an unknown token: the login tab.
        val one = open("https://club.test/app?authentication_token=link-luis-1c&api_key=1003")
        assertTrue(settle { one.isFinishing })
        val two = open("https://club.test/app?authentication_token=link-ana-2c&api_key=1001")
        // With two centres the flow stops on the selector, so the confirm button appearing is the
        // signal.
        assertTrue(settle { two.view(R.id.bt_confirm_selector_center) != null })
        val wrong = open("https://club.test/app?authentication_token=nope&api_key=1001")
        // An unknown token falls back to the login tab instead of routing anywhere.
        assertTrue(settle { wrong.view(R.id.btn_login) != null })
    }

    @Test fun settingsErrorShowsRetryDialog() {
        val ctx = RuntimeEnvironment.getApplication()
        // A centre id and an access token are stored before launch, so MainActivity starts as if a
        // member had already logged in and picked centre 999.
        ctx.getSharedPreferences("SELECTED_CENTER_PREFERENCES", Context.MODE_PRIVATE).edit().putString("CENTER_ID", "999").apply()
        ctx.getSharedPreferences("PreferenciaLogin", Context.MODE_PRIVATE).edit().putString("accessToken", "stale").apply()
        // The member is not in centre 999 (403) → the error dialog with retry; no login screen yet.
        launch()
        // The retry button is looked up inside the latest dialog, not the activity, since the
        // error appears as a dialog.
        assertTrue(settle { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.btn_try_again) != null })
    }

    @Test fun centreSearchFiltersByTheTypedName() {
        // The picker is filled with two centres directly and given a callback that does nothing,
        // so only its search filtering is exercised.
        val picker = CenterSelectorFragment().apply {
            centers.addAll(Gson().fromJson("""[{"id":1,"name":"Club Centro"},{"id":2,"name":"Club Norte"}]""", CentersToRegister::class.java))
            listener = object : CenterSelectionCallback { override fun onCenterSelected(center: CentersToRegisterItem?) {} }
        }
        picker.show(launch().supportFragmentManager, "picker")
        settle { picker.view != null }
        picker.requireView().findViewById<EditText>(R.id.et_search_center).setText("Club Norte")
        // The full name "Club Norte" leaves one row.
        assertTrue(settle { picker.requireView().findViewById<RecyclerView>(R.id.recycler_sign_up_center).adapter?.itemCount == 1 })
        // Part of a name finds it too.
        picker.requireView().findViewById<EditText>(R.id.et_search_center).setText("")
        // Clearing the field brings back both rows.
        assertTrue(settle { picker.requireView().findViewById<RecyclerView>(R.id.recycler_sign_up_center).adapter?.itemCount == 2 })
        picker.requireView().findViewById<EditText>(R.id.et_search_center).setText("norte")
        // Lower-case "norte" still matches one row, so matching ignores case and accepts part of a
        // name.
        assertTrue(settle { picker.requireView().findViewById<RecyclerView>(R.id.recycler_sign_up_center).adapter?.itemCount == 1 })
    }

    /**
     * Sends a JSON body to the local server with the given method and path, and returns only the
     * status code, which callers ignore. Reading responseCode is what makes the request go out.
     */
    private fun http(method: String, path: String, body: String) =
        (URL("http://127.0.0.1:8089$path").openConnection() as HttpURLConnection).run {
            requestMethod = method; doOutput = true
            setRequestProperty("Content-Type", "application/json")
            outputStream.use { it.write(body.toByteArray()) }
            responseCode
        }

    @Test fun termsRefusedByTheServerStayOnTheTermsScreen() {
        // Logs the member in on the server and sets isAcceptedLOPD to false for entity 1003, so
        // the app's own login below lands on the terms screen.
        http("POST", "/members/login", """{"nickname":"one@club.test","password":"Password1"}""")
        http("PUT", "/members/1003/property-permission", """{"idEntity":1003,"propertyName":"isAcceptedLOPD","propertyValue":false}""")
        val a = launch()
        settle { a.view(R.id.btn_login) != null }
        login(a, "one@club.test", "Password1")
        assertTrue(settle { a.view(R.id.button_terms_conditions) != null })
        // The session ends before the member accepts, so the server refuses the acceptance.
        val token = a.getSharedPreferences("PreferenciaLogin", Context.MODE_PRIVATE).getString("accessToken", "")
        // The stored token is logged out on the server while the app still holds it.
        http("POST", "/api/logout", """{"accessToken":"$token"}""")
        a.view(R.id.switch_terms_conditions_general)!!.performClick()
        a.view(R.id.button_terms_conditions)!!.performClick()
        // Searches every TextView inside the latest dialog for the failure string, while the
        // activity must still be open.
        assertTrue(settle { ShadowDialog.getLatestDialog()?.window?.decorView?.texts()?.contains(a.getString(R.string.txt_something_didnt_go_well)) == true })
        assertFalse(a.isFinishing)
    }

    /**
     * Collects text depth-first: a TextView gives its own text, a ViewGroup the texts of all its
     * children, and any other view nothing.
     */
    private fun View.texts(): List<String> = when (this) {
        is android.widget.TextView -> listOf(text.toString())
        is android.view.ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    @Test fun signUpStepsOpenOnTheGenderStep() {
        val args = Bundle().apply {
            // The activity reads both parcelables from its extras under these two keys.
            putParcelable("registerData", RegisterData(email = "new@club.test", name = "New", password = "Secreto22"))
            putParcelable("centerToken", CenterRegisterInfo(2, "Club Norte", "pt-norte-2", "", false))
        }
        val controller = Robolectric.buildActivity(MainStepsSignUpActivity::class.java, Intent().putExtras(args)).setup()
        assertTrue(settle { controller.get().view(R.id.btn_gender_female) != null })
        // turned (recreated): the restored steps stay on the gender step
        controller.recreate()
        // After recreate() the activity is rebuilt from its saved state, and the gender button
        // must still be present.
        assertTrue(settle { controller.get().view(R.id.btn_gender_female) != null })
    }
}

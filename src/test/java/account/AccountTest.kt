/*
 * Drives the QR, wallet, payments and settings activities under Robolectric against a ClubServer.
 * Before each test it starts the server, logs in over HTTP, writes the token and member and centre
 * ids into the shared preferences the app reads, and refreshes the Koin SettingsRepository. The
 * tests then act on views and wait on the main looper with idleUntil. They check both the screen
 * and the server's stored member JSON, which StubStore reads again on every access. After each
 * test, tearDown stops the server and Koin, so the next test starts fresh.
 */
package account

import launcher.online

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.widget.ViewPager2
import app.dialog.ResultDialogFragment
import app.repository.SettingsRepository
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.JsonObject
import com.proyecto.olympictraining.R
import com.zalnerix.qr.ui.QrActivity
import com.zalnerix.settings.ui.SettingsActivity
import com.zalnerix.wallet.activity.WalletActivity
import com.zalnerix.wallet.activity.WebViewPaymentsActivity
import f.a.v.ui.ReadQrFragment
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import org.robolectric.shadows.ShadowCamera
import android.hardware.Camera
import stubserver.ClubServer
import stubserver.StubStore
import java.net.HttpURLConnection
import java.net.URL

/** QR, wallet, payments and settings screens against the stand-in club server, with the seeded member's session stored as the app stores it. */
@RunWith(RobolectricTestRunner::class)
class AccountTest {
    /**
     * A new server per test instance. Each test gets its own data because setUp starts this one
     * and tearDown stops it.
     */
    private val server = ClubServer()
    private val ctx get() = RuntimeEnvironment.getApplication()
    /**
     * A getter, not a stored value, so every read fetches member 1001 again and sees changes the
     * app made on the server.
     */
    private val member: JsonObject get() = StubStore.member(server, 1001)
    /**
     * Set by setUp from the login response. Later tests use it to build the expected payments URL
     * and to check the session on the server.
     */
    private lateinit var token: String

    @Before fun setUp() {
        // Other test runs on this machine may hold the port for a while.
        for (i in 1..120) {
            // Retries the bind once a second, up to 120 times. The break runs only after start
            // returns without a BindException.
            try { server.start(ClubServer.DEFAULT_PORT); break } catch (e: java.net.BindException) { Thread.sleep(1000) }
        }
        online(ctx)
        val c = URL("http://127.0.0.1:8089/members/login").openConnection() as HttpURLConnection
        c.requestMethod = "POST"; c.doOutput = true
        c.setRequestProperty("Content-Type", "application/json")
        c.outputStream.use { it.write("""{"nickname":"member@club.test","password":"Password1"}""".toByteArray()) }
        // Pulls the token value out of the raw JSON with a regex. The !! throws if the response
        // has no token field, failing setUp.
        token = Regex("\"token\":\"([^\"]+)\"").find(c.inputStream.bufferedReader().readText())!!.groupValues[1]
        c.disconnect()
        // Stores the session under the preference files and keys the app reads, so the activities
        // start as if member 1001 had logged in to centre 1.
        ctx.getSharedPreferences("PreferenciaLogin", Context.MODE_PRIVATE).edit()
            .putString("idSocio", "1001").putInt("idCentro", 1).putString("accessToken", token).apply()
        ctx.getSharedPreferences("SELECTED_CENTER_PREFERENCES", Context.MODE_PRIVATE).edit()
            .putString("CENTER_ID", "1").apply()
        // Loads settings into the repository now, so activities built later find the member's
        // permissions and personal data.
        refreshSettings()
    }

    @After fun tearDown() {
        server.stop()
        // Clears the global Koin context so the next test's application can start it again.
        stopKoin()
    }

    /**
     * Asserts the update returned Success. A failed settings call stops the test here, not in a
     * later view check.
     */
    private fun refreshSettings() =
        assertTrue(runBlocking { GlobalContext.get().get<SettingsRepository>().updateSettings() } is app.common.result.Result.Success)

    /**
     * Up to 500 rounds of idling the main looper, with a 10 ms sleep between rounds for server and
     * background work. It returns silently on timeout, so the assertion that follows reports the
     * failure.
     */
    private fun idleUntil(check: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return
            Thread.sleep(10)
        }
    }

    /**
     * Depth-first over every fragment and its child fragments, each parent before its children, so
     * dialogs shown from inside nested fragments are found too.
     */
    private fun dialogs(fm: FragmentManager): List<ResultDialogFragment> =
        fm.fragments.flatMap { listOf(it) + dialogs(it.childFragmentManager) }.filterIsInstance<ResultDialogFragment>()

    /**
     * The last dialog in traversal order, taken as the most recently shown one.
     */
    private fun AppCompatActivity.dialog(): ResultDialogFragment? = dialogs(supportFragmentManager).lastOrNull()

    private fun AppCompatActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Robolectric removes the intent it returns, so each call yields the next started activity or
     * null.
     */
    private fun nextStarted(): Intent? = shadowOf(ctx).nextStartedActivity

    // ---- QR ----

    @Test fun showMyQrLoadsTheServedImage() {
        val activity = Robolectric.buildActivity(QrActivity::class.java).setup().get()
        val tabs = activity.findViewById<TabLayout>(R.id.tabs_qr)
        // Two tabs are expected, and the second one must be visible.
        assertEquals(2, tabs.tabCount)
        assertEquals(View.VISIBLE, tabs.getTabAt(1)!!.view.visibility)
        // Fetches the QR URL from the settings the app loaded and checks the server serves a PNG
        // body longer than 100 bytes.
        val url = GlobalContext.get().get<SettingsRepository>().getPersonalData().urlQRCode
        val c = URL(url).openConnection() as HttpURLConnection
        assertEquals("image/png", c.contentType)
        assertTrue(c.inputStream.readBytes().size > 100)
        // The image view exists only once the show-QR page has been built, so the test waits for
        // it.
        idleUntil { activity.findViewById<View?>(R.id.iv_show_qr) != null }
        assertNotNull(activity.findViewById(R.id.iv_show_qr))
    }

    /**
     * Reports a camera feature and one back-facing camera so the read fragment can open a camera.
     * The permission is granted only when grant is true.
     */
    private fun readQrActivity(grant: Boolean): Pair<QrActivity, ReadQrFragment> {
        // The phone has a back camera.
        shadowOf(ctx.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA, true)
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK })
        if (grant) shadowOf(ctx).grantPermissions(Manifest.permission.CAMERA)
        val activity = Robolectric.buildActivity(QrActivity::class.java).setup().get()
        // Page 1 holds the reader. The wait lasts until a ReadQrFragment exists and its view has
        // been created.
        activity.findViewById<ViewPager2>(R.id.viewpager_qr).currentItem = 1
        idleUntil { activity.supportFragmentManager.fragments.any { it is ReadQrFragment && it.view != null } }
        return activity to activity.supportFragmentManager.fragments.filterIsInstance<ReadQrFragment>().first()
    }

    @Test fun readQrSendsTheCodeBetweenLAndX() {
        val (activity, fragment) = readQrActivity(grant = true)
        // The URL carries l=GYM-42&x=9, and the test expects GYM-42, the text between the l
        // parameter and the x parameter, to reach the server.
        fragment.onQRCodeRead("https://qr.example/login?l=GYM-42&x=9", null)
        idleUntil { activity.dialog() != null }
        // The newest entry in the member's qrLogins array must hold that code.
        assertEquals("GYM-42", member.getAsJsonArray("qrLogins").last().asJsonObject["code"].asString)
        assertEquals(activity.getString(R.string.txt_read_qr_success), activity.dialog()!!.resultData.text1)
    }

    @Test fun readQrWithoutCodeShowsTheErrorDialog() {
        val (activity, fragment) = readQrActivity(grant = true)
        // A URL without those parameters must produce the error dialog, not a server call.
        fragment.onQRCodeRead("https://qr.example/other", null)
        idleUntil { activity.dialog() != null }
        assertEquals(activity.getString(R.string.txt_read_qr_error), activity.dialog()!!.resultData.text1)
    }

    @Test fun cameraDenialShowsTheSnackbarWithRetry() {
        val (activity, fragment) = readQrActivity(grant = false)
        // The permission result is delivered straight to the activity as denied, with no dialog
        // involved.
        activity.onRequestPermissionsResult(101, arrayOf(Manifest.permission.CAMERA), intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals(View.VISIBLE, fragment.customSnackbar.visibility)
        assertEquals(activity.getString(R.string.txt_qr_permission_message), activity.text(R.id.tv_message_snackbar_permission))
    }

    // ---- wallet ----

    @Test fun loyaltyShowsPointsAndRedeemFallsBackToTheStore() {
        val activity = Robolectric.buildActivity(WalletActivity::class.java).setup().get()
        // The points text is filled only after the loyalty data arrives, so the test waits for it
        // to be non-empty.
        idleUntil { activity.findViewById<TextView?>(R.id.tv_points_loyalty)?.text?.isNotEmpty() == true }
        assertEquals(member["name"].asString + " " + member["lastName"].asString, activity.text(R.id.tv_wallet_name))
        assertEquals("120", activity.text(R.id.tv_points_loyalty))
        activity.findViewById<View>(R.id.btn_redeem_points).performClick()
        var intent: Intent? = null
        idleUntil { nextStarted()?.also { intent = it } != null }
        // Redeem must open a store URI for the loyalty app. The intent's data string is passed as
        // the assertion message.
        assertTrue(intent!!.dataString!!, intent!!.dataString!!.startsWith("market://details?id=test.club.loyalty"))
    }

    @Test fun plansAndCreditsShowCreditsAndManageOpensPayments() {
        // Turns on the premium flag in the server's member record, then reloads settings so the
        // wallet sees it before it is built.
        member.addProperty("isActiveServicePremiun", true)
        refreshSettings()
        val activity = Robolectric.buildActivity(WalletActivity::class.java).setup().get()
        val tabs = activity.findViewById<TabLayout>(R.id.tab_layout_tabs_fragment)
        assertEquals(2, tabs.tabCount)
        tabs.getTabAt(1)!!.select()
        idleUntil { activity.findViewById<TextView?>(R.id.tv_credits)?.text?.isNotEmpty() == true }
        // Credits come from the server data; the test expects 10.
        assertEquals("10", activity.text(R.id.tv_credits))
        activity.findViewById<View>(R.id.btn_manage_plans).performClick()
        assertEquals(WebViewPaymentsActivity::class.java.name, nextStarted()!!.component!!.className)
    }

    @Test fun paymentsPageLoadsTheCreditsSectionAndKeepsOnlyThePaymentsHost() {
        // With this extra, the test expects the loaded URL to end in redirect=credits.
        val intent = Intent(ctx, WebViewPaymentsActivity::class.java).putExtra("URL_PREMIUM_TYPE", 3)
        val activity = Robolectric.buildActivity(WebViewPaymentsActivity::class.java, intent).setup().get()
        val web = activity.findViewById<WebView>(R.id.webview_payments)
        val url = shadowOf(web).lastLoadedUrl
        // The URL is built from the member id 1001 and the token from setUp, so it only matches
        // when the stored session is used.
        assertEquals("http://127.0.0.1:8089/payments/1001/$token?redirect=credits", url)
        val page = (URL(url).openConnection() as HttpURLConnection).inputStream.bufferedReader().readText()
        assertTrue(page, page.contains("Credits: 10") && page.contains("Section: credits"))
        val client = WebViewPaymentsActivity.ProgressWebViewClient(View(ctx))
        // shouldOverrideUrlLoading must return false for a foreign host and true for the payments
        // host.
        assertFalse(client.shouldOverrideUrlLoading(web, "https://elsewhere.example/x"))
        assertTrue(client.shouldOverrideUrlLoading(web, "https://www.payments.fitnessclub.example/pay"))
        activity.findViewById<View>(R.id.iv_close).performClick()
        assertTrue(activity.isFinishing)
    }

    // ---- settings ----

    private fun settings(buttonId: Int? = null): SettingsActivity {
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        if (buttonId != null) {
            activity.findViewById<View>(buttonId).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        return activity
    }

    @Test fun faqOpensTheCentresPage() {
        settings(R.id.settings_frecuent_questions)
        // The FAQ entry must start an activity whose data is the server's static FAQ page.
        assertEquals("http://127.0.0.1:8089/static/faq.html", nextStarted()!!.dataString)
    }

    /**
     * Sets the text directly, so no key events or input methods are involved.
     */
    private fun SettingsActivity.type(id: Int, text: String) = findViewById<TextView>(id).setText(text)

    @Test fun changeLanguageSavesAndRestartsInIt() {
        val activity = settings(R.id.settings_change_language)
        val list = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_language)
        idleUntil { (list.adapter?.itemCount ?: 0) > 1 }
        // Picks the first language whose id differs from the member's current one, so saving is a
        // real change.
        val other = StubStore.languages(server).map { it.asJsonObject }.first { it["id"].asInt != member["language"].asInt }
        // The row position is the index of that language in the server list, assuming the adapter
        // lists languages in the same order.
        list.findViewHolderForAdapterPosition(StubStore.languages(server).indexOfFirst { it.asJsonObject["id"] == other["id"] })!!
            .itemView.findViewById<View>(R.id.item_click_change_language).performClick()
        activity.findViewById<View>(R.id.bt_save_language).performClick()
        var home: Intent? = null
        idleUntil { nextStarted()?.also { home = it } != null }
        // The server's member language must now equal the chosen id, and HomeActivity must have
        // been started.
        assertEquals(other["id"].asInt, member["language"].asInt)
        assertEquals("com.zalnerix.home.HomeActivity", home!!.component!!.className)
        // A sign-off broadcast must have been sent, and the settings activity must be finishing.
        assertTrue(shadowOf(ctx).broadcastIntents.any { it.action == "com.Zaltalin.TgApp.SIGN_OFF" })
        assertTrue(activity.isFinishing)
    }

    /**
     * The username field must already show the login nickname. The current password typed is the
     * seed password, Password1.
     */
    private fun changePassword(new: String, repeat: String): SettingsActivity {
        val activity = settings(R.id.settings_access_information)
        assertEquals("member@club.test", activity.text(R.id.et_username_data_access))
        activity.type(R.id.et_current_password_data_access, "Password1")
        activity.type(R.id.et_new_password_data_access, new)
        activity.type(R.id.et_repeat_new_password_data_access, repeat)
        activity.findViewById<View>(R.id.bt_save_data_access).performClick()
        return activity
    }

    @Test fun changePasswordPostsBothAsMd5() {
        val activity = changePassword("NewPass22", "NewPass22")
        idleUntil { activity.dialog() != null }
        // The server keeps the MD5 of the new password, worked out here with StubStore.md5.
        assertEquals(StubStore.md5("NewPass22"), member["md5"].asString)
        assertEquals(activity.getString(R.string.txt_password_update_success), activity.dialog()!!.resultData.subtitle)
    }

    @Test fun passwordThatFailsTheRuleOrCopiesThatDifferAreRefused() {
        // short fails the password rule and gets the requirements error on the new-password field.
        // NewPass22 against NewPass23 passes the rule but gets the mismatch error on the repeat
        // field.
        var activity = changePassword("short", "short")
        assertEquals(activity.getString(R.string.txt_password_valid_requirements),
            activity.findViewById<TextInputLayout>(R.id.et_new_password_layout).error.toString())
        activity = changePassword("NewPass22", "NewPass23")
        assertEquals(activity.getString(R.string.txt_passwords_do_not_match),
            activity.findViewById<TextInputLayout>(R.id.et_repeat_new_password_layout).error.toString())
        // Neither refusal reached the server: the stored hash is still that of Password1.
        assertEquals(StubStore.md5("Password1"), member["md5"].asString)
    }

    @Test fun noticesSwitchesChangeServerThenLocalPreference() {
        val activity = settings(R.id.settings_notification_notice)
        val prefs = ctx.getSharedPreferences("SETTINGS_DATA_PREFERENCES", Context.MODE_PRIVATE)
        val push = activity.findViewById<SwitchCompat>(R.id.switch_terms_conditions_push_email)
        val wasOn = push.isChecked
        // Flips the switch from whatever the server sent. The wait ends when the local preference
        // holds the new value.
        push.isChecked = !wasOn
        idleUntil { prefs.getBoolean("MEMBER_PREFERENCE_SETTINGS_NOTIFICATION", wasOn) != wasOn }
        // By then the server's wantNotifications must match too.
        assertEquals(!wasOn, member["wantNotifications"].asBoolean)
        activity.findViewById<SwitchCompat>(R.id.switch_receive_poll).isChecked = false
        // The polls preference defaults to true in this read, so the wait ends only when false has
        // been stored.
        idleUntil { !prefs.getBoolean("MEMBER_PERMISSION_WANT_POLLS", true) }
        assertFalse(member["wantPolls"].asBoolean)
    }

    @Test fun personalInformationIsShownReadOnly() {
        val activity = settings(R.id.settings_personal_information)
        // Waits for the email field to fill, then checks the name and email values and that the
        // name field is disabled.
        idleUntil { activity.findViewById<TextView?>(R.id.et_email_personal_information)?.text?.isNotEmpty() == true }
        assertEquals(member["name"].asString, activity.text(R.id.et_name_personal_information))
        assertEquals("member@club.test", activity.text(R.id.et_email_personal_information))
        assertFalse(activity.findViewById<View>(R.id.et_name_personal_information).isEnabled)
    }

    @Test fun dataDownloadIsRequested() {
        val activity = settings(R.id.settings_data_download)
        activity.findViewById<View>(R.id.bt_send_data).performClick()
        idleUntil { activity.dialog() != null }
        // One request must be recorded in the member's dataDownloads array.
        assertEquals(1, member.getAsJsonArray("dataDownloads").size())
        assertEquals(activity.getString(R.string.txt_wishes_body), activity.dialog()!!.resultData.text1)
    }

    @Test fun assistantSwitchChangesThePermissionThenSettings() {
        val activity = settings(R.id.settings_assistant_config)
        val switch = activity.findViewById<SwitchCompat>(R.id.switch_assistant_config)
        // The seeded member has onboarding active, so the switch starts checked.
        assertTrue(switch.isChecked)
        switch.isChecked = false
        // Waits until the repository's permission reports onboarding off, then checks the server
        // flag.
        idleUntil { !GlobalContext.get().get<SettingsRepository>().getMemberPermission().isActiveOnBoarding }
        assertFalse(member["isActiveOnBoarding"].asBoolean)
    }

    @Test fun scaleUserIsKeptLocally() {
        // Enables the centre's scale permission on the server and reloads settings.
        StubStore.center(server, 1).getAsJsonObject("centerPermission").addProperty("isActiveBtScale", true)
        refreshSettings()
        val activity = settings(R.id.settings_bascule_config)
        // The date is typed as day/month/year. The test expects 15/04/1990 to be saved as
        // 1990-04-15T00:00:00, midnight of that day, with height 181 saved as an int.
        activity.type(R.id.et_date_information, "15/04/1990")
        activity.type(R.id.et_height_internacional_information, "181")
        activity.findViewById<View>(R.id.bt_save_data_access).performClick()
        val prefs = GlobalContext.get().get<app.health.repository.BasculeConfigRepository>().getBasculeConfig()
        assertEquals(181, prefs.height)
        assertEquals("1990-04-15T00:00:00", prefs.birthdate)
    }

    @Test fun signOffLogsOutClearsAndGoesToLogin() {
        val activity = settings(R.id.settings_sign_off)
        var login: Intent? = null
        // Opening the sign-off entry alone must start the login activity.
        idleUntil { nextStarted()?.also { login = it } != null }
        assertEquals("com.Zaltalin.TgApp.MainActivity", login!!.component!!.className)
        assertTrue(shadowOf(ctx).broadcastIntents.any { it.action == "com.Zaltalin.TgApp.SIGN_OFF" })
        // The server must no longer hold the session for this token, and the stored token must be
        // the empty string.
        assertFalse(StubStore.liveSession(server, token))
        assertEquals("", ctx.getSharedPreferences("PreferenciaLogin", Context.MODE_PRIVATE).getString("accessToken", ""))
        assertNotNull(activity)
    }

    @Test fun refusedLogoutKeepsTheSessionAndShowsTheError() {
        // Replaces the token with one the server does not know, so the logout call is refused.
        ctx.getSharedPreferences("PreferenciaLogin", Context.MODE_PRIVATE).edit().putString("accessToken", "stale").apply()
        val activity = settings(R.id.settings_sign_off)
        idleUntil { activity.dialog() != null }
        // The error text must appear in the dialog's second text, and the stale token must remain
        // stored.
        assertEquals(activity.getString(R.string.txt_password_update_error_message_2), activity.dialog()!!.resultData.text2)
        assertEquals("stale", ctx.getSharedPreferences("PreferenciaLogin", Context.MODE_PRIVATE).getString("accessToken", ""))
    }
}

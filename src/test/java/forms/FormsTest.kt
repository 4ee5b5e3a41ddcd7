/*
 * Runs the questionnaire, induction form, induction assistant and external-activity screens
 * against a local ClubServer. setUp logs in over HTTP, then stores the returned token with the
 * member and centre ids the way the app does. Tests seed server state with direct requests and
 * launch activities through Robolectric. They pump the main looper with settle until views appear,
 * force RecyclerView layout so rows bind, and click through. The resulting server state is checked
 * over HTTP.
 */
package forms

import launcher.online
import launcher.startProviders

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.repository.ListCentersRepository
import app.repository.SettingsRepository
import com.Zaltalin.TgApp.MainActivity
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.uimodel.elbemex.BookingAction
import com.zalnerix.common.entities.uimodel.elbemex.BookingActionType
import com.zalnerix.home.HomeActivity
import com.zalnerix.inductionassistant.ui.activities.InductionAssistantActivity
import com.zalnerix.zenvitro.ui.activities.NavZenviTro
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.ClubServer
import java.net.HttpURLConnection
import java.net.URL

/** Questionnaires, induction form, induction assistant and external activity against the stand-in club server. */
@RunWith(RobolectricTestRunner::class)
class FormsTest {
    private val server = ClubServer()
    /**
     * A getter, so each use fetches the application of the current test.
     */
    private val ctx get() = RuntimeEnvironment.getApplication()

    /**
     * Paths here start with "/". Content-Type is sent only with a body. A missing error stream
     * yields an empty string.
     */
    private fun http(method: String, path: String, body: String? = null): String {
        val c = URL("http://127.0.0.1:8089$path").openConnection() as HttpURLConnection
        c.requestMethod = method
        if (body != null) {
            c.doOutput = true
            c.setRequestProperty("Content-Type", "application/json")
            c.outputStream.use { it.write(body.toByteArray()) }
        }
        val code = c.responseCode
        val text = (if (code < 400) c.inputStream else c.errorStream)?.bufferedReader()?.readText() ?: ""
        c.disconnect()
        return text
    }

    /**
     * Retries only on BindException, up to 240 times 500 ms apart (about two minutes). Other start
     * failures end the test.
     */
    @Before fun setUp() {
        // Other runs on this machine use the same port: wait for it.
        for (attempt in 1..240) {
            try { server.start(ClubServer.DEFAULT_PORT); break } catch (e: java.net.BindException) { Thread.sleep(500) }
        }
        // The next line pulls the token from this reply. Its pattern tolerates backslash-escaped
        // quotes, and an empty token is stored if none matches.
        val login = http("POST", "/members/login", """{"nickname":"member@club.test","password":"Password1"}""")
        // The login reply carries the session as "token"; the app stores it as accessToken.
        val token = Regex("\\\\?\"token\\\\?\":\\\\?\"([^\"\\\\]+)").find(login)?.groupValues?.get(1) ?: ""
        online(ctx)
        startProviders(ctx)
        // The token is saved as accessToken alongside the ids, as the app expects.
        ctx.getSharedPreferences("PreferenciaLogin", Context.MODE_PRIVATE).edit()
            .putString("idSocio", "1001").putInt("idCentro", 1).putString("accessToken", token).apply()
        ctx.getSharedPreferences("SELECTED_CENTER_PREFERENCES", Context.MODE_PRIVATE).edit()
            .putString("CENTER_ID", "1").apply()
    }


    @After fun tearDown() {
        server.stop()
        stopKoin()
    }

    /**
     * Up to 400 rounds, 10 ms apart; returns false rather than failing.
     */
    private fun settle(check: () -> Boolean): Boolean {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return true
            Thread.sleep(10)
        }
        return false
    }

    /**
     * Settings and the centre list must be loaded before the screens that read them are launched.
     */
    private fun loadSettings() = runBlocking {
        GlobalContext.get().get<SettingsRepository>().updateSettings()
        GlobalContext.get().get<ListCentersRepository>().getListCenters()
    }

    /**
     * Pre-order: the view itself, then each child's subtree in order.
     */
    private fun View.all(): List<View> =
        listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())

    /**
     * Exact text match on the first hit. It throws NoSuchElementException when absent, which the
     * refused-booking test uses as its assertion.
     */
    private fun View.withText(text: String): View = all().first { (it as? TextView)?.text?.toString() == text }

    /**
     * Acts on whichever dialog was shown last, through its window's decor view.
     */
    private fun dialogButton(text: String) {
        val dialog: Dialog = ShadowDialog.getLatestDialog()
        dialog.window!!.decorView.withText(text).performClick()
    }

    /** Opens the questionnaires from the centre tab as option 9 does. */
    private fun openQuestionnaires(): FragmentActivity {
        loadSettings()
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        assertTrue(settle { home.findViewById<View?>(R.id.gridview_main_center) != null })
        // Any view inside the nav host can find its NavController, so the centre grid serves as
        // the anchor.
        Navigation.findNavController(home.findViewById(R.id.gridview_main_center)).navigate(R.id.nav_to_questionnaries)
        // The seeded member has exactly one questionnaire.
        assertTrue(settle { home.findViewById<RecyclerView?>(R.id.rv_select_questionnaires)?.adapter?.itemCount == 1 })
        return home
    }

    private fun FragmentActivity.openFirstQuestionnaire() {
        val rv = findViewById<RecyclerView>(R.id.rv_select_questionnaires)
        // measure(0, 0) passes UNSPECIFIED specs. The explicit layout then gives the list 1000 by
        // 2000 px, so row 0 gets a holder.
        rv.measure(0, 0); rv.layout(0, 0, 1000, 2000)
        assertTrue(settle { rv.findViewHolderForAdapterPosition(0) != null })
        rv.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertTrue(settle { findViewById<View?>(R.id.layout_buttons)?.visibility == View.VISIBLE })
    }

    /**
     * ViewPager2's first child is its internal RecyclerView, whose holder at currentItem is the
     * visible page.
     */
    private fun FragmentActivity.page(): View {
        val pager = findViewById<ViewPager2>(R.id.form_viewpager)
        val rv = pager.getChildAt(0) as RecyclerView
        settle { rv.findViewHolderForAdapterPosition(pager.currentItem) != null }
        val page = rv.findViewHolderForAdapterPosition(pager.currentItem)!!.itemView
        // Give the page's question list room so every question row is bound.
        page.all().filterIsInstance<RecyclerView>().forEach { q ->
            q.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            q.layout(0, 0, 1000, 4000)
        }
        // Lets the bindings posted by the layout above run before the page is searched.
        shadowOf(Looper.getMainLooper()).idle()
        return page
    }

    @Test fun questionnaireListThenFillAndSave() {
        val home = openQuestionnaires()
        assertEquals("Satisfaction survey", home.findViewById<View>(R.id.rv_select_questionnaires).withText("Satisfaction survey").let { (it as TextView).text })
        home.openFirstQuestionnaire()
        (home.page().withText("Yoga") as CheckBox).performClick()
        // On the first page the right button moves to the next page, index 1. On the last page it
        // is the save button.
        home.findViewById<Button>(R.id.btn_form_right).performClick()
        assertTrue(settle { home.findViewById<ViewPager2>(R.id.form_viewpager).currentItem == 1 })
        val page2 = home.page()
        (page2.withText("Schedule") as CheckBox).performClick()
        // The first enabled EditText and the last EditText get separate answers. The second answer
        // is later read back from the server.
        page2.all().filterIsInstance<EditText>().first { it.isEnabled }.setText("Earlier classes")
        page2.all().filterIsInstance<EditText>().last().setText("More yoga")
        val save = home.findViewById<Button>(R.id.btn_form_right)
        assertTrue(settle { save.isEnabled })
        save.performClick()
        // Saved: back on the list, and the server has the answers.
        assertTrue(settle { home.findViewById<View?>(R.id.form_viewpager) == null })
        // A completedOn value starting with 20 means the questionnaire was stamped as completed
        // rather than left null.
        assertTrue(http("GET", "/hs/members/1001/questionnaires").contains("\"completedOn\":\"20"))
        assertTrue(http("GET", "/hs/members/1001/questionnaires/2/answers").contains("More yoga"))
    }

    @Test fun saveStaysOffWhileARequiredAnswerIsMissing() {
        val home = openQuestionnaires()
        home.openFirstQuestionnaire()
        home.findViewById<Button>(R.id.btn_form_right).performClick()
        assertTrue(settle { home.findViewById<ViewPager2>(R.id.form_viewpager).currentItem == 1 })
        shadowOf(Looper.getMainLooper()).idle()
        // Page two is left unanswered, so the save button stays disabled.
        assertFalse(home.findViewById<Button>(R.id.btn_form_right).isEnabled)
        assertTrue(http("GET", "/hs/members/1001/questionnaires").contains("\"completedOn\":null") ||
            !http("GET", "/hs/members/1001/questionnaires").contains("completedOn\":\"20"))
    }

    @Test fun answersWithoutTheYesNoAnswerStillOpen() {
        // Saved answers that leave the yes/no question out (only Yoga).
        http("POST", "/hs/questionnaires/2/answers", """{"memberResponses":[{"idOption":7}]}""")
        // Only option 7 is saved, yet Yes must still show as checked. Clicking No must then
        // uncheck it.
        val home = openQuestionnaires()
        home.openFirstQuestionnaire()
        val yes = home.page().withText("Yes") as RadioButton
        assertTrue(yes.isChecked)
        (home.page().withText("No") as RadioButton).performClick()
        assertFalse(yes.isChecked)
    }

    private fun onboardingPending() {
        // Sets onboarding active but unanswered, so launching MainActivity shows the induction
        // form.
        http("PUT", "/members/1001/property-permission", """{"idEntity":1001,"propertyName":"isActiveOnBoarding","propertyValue":true}""")
        http("PUT", "/members/1001/property-permission", """{"idEntity":1001,"propertyName":"isAnsweredOnBoarding","propertyValue":false}""")
    }

    @Test fun inductionFormFromLaunchSendsAnswersThenHome() {
        onboardingPending()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(settle { main.findViewById<View?>(R.id.layout_buttons)?.visibility == View.VISIBLE })
        val pager = main.findViewById<ViewPager2>(R.id.induction_viewpager)
        // The pager's first page, taken from its internal RecyclerView as in page().
        val page = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(0)!!.itemView
        (page.withText("Mornings") as CheckBox).performClick()
        val send = main.findViewById<Button>(R.id.btn_induction_send)
        assertTrue(settle { send.isEnabled })
        send.performClick()
        // Sending the form moves on to HomeActivity and marks onboarding answered in the settings.
        assertTrue(settle { shadowOf(main).nextStartedActivity?.component?.className == HomeActivity::class.java.name })
        assertTrue(http("GET", "/members/1/settings").contains("\"isAnsweredOnBoarding\":true"))
    }

    @Test fun inductionFormCancelTurnsOnboardingOff() {
        onboardingPending()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(settle { main.findViewById<View?>(R.id.layout_buttons)?.visibility == View.VISIBLE })
        // Cancelling also goes home but turns onboarding off on the server.
        main.findViewById<Button>(R.id.btn_induction_cancel).performClick()
        assertTrue(settle { shadowOf(main).nextStartedActivity?.component?.className == HomeActivity::class.java.name })
        assertTrue(http("GET", "/members/1/settings").contains("\"isActiveOnBoarding\":false"))
    }

    private fun assistant(action: BookingAction? = null): FragmentActivity {
        loadSettings()
        val intent = Intent(ctx, InductionAssistantActivity::class.java)
        // The nav action always passes its argument bundle, even when bookingAction is null.
        intent.putExtra("bookingAction", action)
        return Robolectric.buildActivity(InductionAssistantActivity::class.java, intent).setup().get()
    }

    @Test fun assistantListShowsTasksAndBooksOne() {
        val a = assistant()
        // The assistant lists two tasks; clicking the first opens its booking detail list.
        assertTrue(settle { a.findViewById<RecyclerView?>(R.id.rv_induction_assistant)?.adapter?.itemCount == 2 })
        val rv = a.findViewById<RecyclerView>(R.id.rv_induction_assistant)
        rv.measure(0, 0); rv.layout(0, 0, 1000, 2000)
        settle { rv.findViewHolderForAdapterPosition(0) != null }
        rv.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertTrue(settle { a.findViewById<RecyclerView?>(R.id.rv_booking_detail_list)?.adapter?.itemCount ?: 0 > 0 })
        val list = a.findViewById<RecyclerView>(R.id.rv_booking_detail_list)
        list.measure(0, 0); list.layout(0, 0, 1000, 4000)
        settle { list.findViewHolderForAdapterPosition(0) != null }
        // Booking from the first detail row shows a dialog and leaves a task with state 1 on the
        // server.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.btn_booking_detail_action).performClick()
        assertTrue(settle { ShadowDialog.getLatestDialog()?.isShowing == true })
        assertTrue(http("GET", "/members/1001/onboarding/tasks").contains("\"state\":1"))
    }

    @Test fun refusedBookingShowsAnError() {
        // The task is already booked on the server, so a second booking is refused.
        http("POST", "/members/1001/onboarding/schedule", """{"dateTime":"2030-01-02T10:00:00","idMemberGroupTask":301,"idStaff":1,"idTask":21}""")
        // Same task and member group task as the booking posted above, so the server refuses this
        // second booking.
        val a = assistant(BookingAction(idTask = 21, idMemberGroupTask = 301, name = "Welcome interview", type = BookingActionType.BOOK_APPOINTMENT, duration = 30))
        assertTrue(settle { a.findViewById<RecyclerView?>(R.id.rv_booking_detail_list)?.adapter?.itemCount ?: 0 > 0 })
        val list = a.findViewById<RecyclerView>(R.id.rv_booking_detail_list)
        list.measure(0, 0); list.layout(0, 0, 1000, 4000)
        settle { list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.btn_booking_detail_action).performClick()
        assertTrue(settle { ShadowDialog.getLatestDialog()?.isShowing == true })
        // withText throws if the generic error text is absent, so this line is the assertion.
        ShadowDialog.getLatestDialog().window!!.decorView.withText(ctx.getString(R.string.txt_generic_error_message))
    }

    @Test fun externalActivityShowsTaskAndCancels() {
        http("POST", "/members/1001/onboarding/schedule", """{"dateTime":"2030-01-02T10:00:00","idMemberGroupTask":302,"idStaff":1,"idTask":22}""")
        // Reads the staff assignment id the server created, so the cancel action targets that
        // booking.
        val assigned = Regex("\"idStaffAssignTask\":(\\d+)").find(http("GET", "/members/1001/onboarding/tasks"))!!.groupValues[1].toInt()
        loadSettings()
        val intent = Intent(ctx, NavZenviTro::class.java).putExtra("bookingAction",
            BookingAction(idTask = 22, idStaffAssignTask = assigned, name = "Fitness test", type = BookingActionType.CANCEL_APPOINTMENT, duration = 45))
        val a = Robolectric.buildActivity(NavZenviTro::class.java, intent).setup().get()
        assertTrue(settle { a.findViewById<View?>(R.id.layout_content)?.visibility == View.VISIBLE })
        assertEquals("Fitness test", a.findViewById<TextView>(R.id.tv_external_activity_title).text.toString())
        // 10:00 is the scheduled start; adding the 45-minute duration gives 10:45.
        assertEquals("10:00 - 10:45", a.findViewById<TextView>(R.id.tv_external_activity_row_2).text.toString())
        a.findViewById<Button>(R.id.btn_cancel_external_activity).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Confirms the cancel dialog with the Yes button. The activity must then finish and no
        // task with state 1 may remain.
        dialogButton(ctx.getString(R.string.btn_txt_yes))
        assertTrue(settle { a.isFinishing })
        assertFalse(http("GET", "/members/1001/onboarding/tasks").contains("\"state\":1"))
    }
}

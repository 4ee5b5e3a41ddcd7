/*
 * Tests the diary screen, hosted by DiaryHostActivity, against a local ClubServer. setUp logs the
 * seeded member in, marks the device online, stores member and centre ids and loads settings. Each
 * test opens the host, finds MainDiaryFragment and drives it. settle pumps the main looper until a
 * view or server condition holds. Poll results are confirmed by counting active polls on the
 * server.
 */
package diary

import launcher.online

import android.content.Context
import android.content.Intent
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.diary.polls.CustomPollDialogFragment
import app.dialog.CommercialAdDialogFragment
import app.repository.SettingsRepository
import com.proyecto.olympictraining.R
import com.zalnerix.diary.ui.MainDiaryFragment
import com.zalnerix.inductionassistant.ui.activities.InductionAssistantActivity
import com.zalnerix.zenvitro.ui.activities.NavZenviTro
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
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import stubserver.ClubServer
import java.net.HttpURLConnection
import java.net.URL

/** Hosts the diary graph the way the diary tab does. */
class DiaryHostActivity : AppCompatActivity() {
    /**
     * The theme is applied before super.onCreate, so inflated views resolve its attributes. The
     * graph is added only on first creation; after recreation the fragment manager restores it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            // commitNow attaches the NavHostFragment synchronously, so the fragment can be found
            // as soon as setup() returns. Passing null clears the primary navigation fragment,
            // which is why diary() also scans all fragments.
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, NavHostFragment.create(R.xml.diary_graph))
                .setPrimaryNavigationFragment(null)
                .commitNow()
        }
    }
}

/** The diary tab against the stand-in club server, with the seeded member's session stored as the app stores it. */
@RunWith(RobolectricTestRunner::class)
class DiaryTabTest {
    private val server = ClubServer()

    @Before fun setUp() {
        server.start(ClubServer.DEFAULT_PORT)
        http("POST", "members/login", """{"nickname":"member@club.test","password":"Password1"}""")
        val ctx = RuntimeEnvironment.getApplication()
        // Robolectric's phone is offline unless the active network has internet.
        online(ctx)
        ctx.getSharedPreferences("PreferenciaLogin", Context.MODE_PRIVATE).edit()
            .putString("idSocio", "1001").putInt("idCentro", 1).apply()
        ctx.getSharedPreferences("SELECTED_CENTER_PREFERENCES", Context.MODE_PRIVATE).edit()
            .putString("CENTER_ID", "1").apply()
        runBlocking { GlobalContext.get().get<SettingsRepository>().updateSettings() }
    }

    @After fun tearDown() {
        server.stop()
        stopKoin()
    }

    /**
     * Returns only the status code and disconnects; callers here need no body.
     */
    private fun http(method: String, path: String, body: String? = null): Int {
        val c = URL("http://127.0.0.1:8089/$path").openConnection() as HttpURLConnection
        c.requestMethod = method
        c.setRequestProperty("Content-Type", "application/json")
        if (body != null) {
            c.doOutput = true
            c.outputStream.use { it.write(body.toByteArray()) }
        }
        return c.responseCode.also { c.disconnect() }
    }

    /**
     * Counts occurrences of "idPoll" in the response. Splitting text with two occurrences gives
     * three parts, so subtracting one yields 2.
     */
    private fun activePolls(): Int {
        val c = URL("http://127.0.0.1:8089/notifications/polls/active").openConnection() as HttpURLConnection
        return c.inputStream.bufferedReader().readText().split("\"idPoll\"").size - 1
    }

    /**
     * Up to 400 rounds, 10 ms apart (about 4 s of sleeping); it returns false rather than failing.
     */
    private fun settle(until: () -> Boolean): Boolean {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (until()) return true
            Thread.sleep(10)
        }
        return false
    }

    /**
     * Collects visible text in view order. isShown also checks ancestors, so text inside hidden
     * containers is left out. Buttons count, being TextViews.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> if (v.isShown) listOf(v.text.toString()) else emptyList()
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Tries the primary navigation fragment's children first. When that is null, as
     * DiaryHostActivity leaves it, it searches every top-level fragment's children.
     */
    private fun diary(a: AppCompatActivity): MainDiaryFragment? =
        a.supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.fragments
            ?.filterIsInstance<MainDiaryFragment>()?.firstOrNull()
            ?: a.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
                .filterIsInstance<MainDiaryFragment>().firstOrNull()

    /**
     * Requires a view, so a dialog fragment that is attached but not yet created, or already torn
     * down, is not returned.
     */
    private inline fun <reified T : DialogFragment> dialog(f: Fragment): T? =
        f.childFragmentManager.fragments.filterIsInstance<T>().firstOrNull { it.view != null }

    private fun open(): Pair<AppCompatActivity, MainDiaryFragment> {
        val a = Robolectric.buildActivity(DiaryHostActivity::class.java).setup().get()
        val f = diary(a)!!
        return a to f
    }

    // A tall screen, so the list lays out every card.
    @Config(qualifiers = "h2000dp")
    @Test fun cardsShowTheMembersData() {
        // The activity is unused here; only the diary fragment is checked.
        val (_, f) = open()
        val root = f.requireView()
        // Training plan (workout resume), last weight (current weight), assistant (onboarding progress), diet.
        val loaded = settle { texts(root).contains("Strength basics") && texts(root).any { it.startsWith("62") } }
        // The failure message lists the visible texts, showing what had loaded when the wait ran
        // out.
        assertTrue(texts(root).toString(), loaded)
        val shown = texts(root)
        assertTrue(shown.toString(), shown.any { it.endsWith("%") })
        // The assistant card with its progress shows no empty no-data block under it.
        val assistant = root.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_diary_components).getChildAt(0)
        assertEquals(View.GONE, assistant.findViewById<View>(R.id.content_layout_not_data).visibility)
        // Diet: the seeded member has not given diet data access yet (6006) → the access prompt.
        assertTrue(shown.toString(), shown.contains(f.getString(R.string.txt_access_see_your_diet)))
        // The diary card: no booking today → the booking prompt.
        assertTrue(settle { texts(root).contains(f.getString(R.string.txt_no_reservation)) })
    }

    // new@club.test has an induction task (18:00) and an external activity (19:30) scheduled today.
    @Test fun taskAndExternalActivityRowsOpenTheirScreens() {
        // Switches to a second member on the server and in preferences before the screen opens;
        // idCentro stays 1.
        http("POST", "members/login", """{"nickname":"new@club.test","password":"Password1"}""")
        RuntimeEnvironment.getApplication().getSharedPreferences("PreferenciaLogin", Context.MODE_PRIVATE).edit().putString("idSocio", "1002").apply()
        val (a, f) = open()
        val rv = f.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_your_diary_items)
        // Waits for both rows and for row 1 to be bound, so both rows can be clicked below.
        assertTrue(settle { rv.adapter?.itemCount == 2 && rv.findViewHolderForAdapterPosition(1) != null })
        assertTrue(texts(rv).toString(), texts(rv).containsAll(listOf("Welcome interview", "18:00", "Personal training", "19:30")))
        rv.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(InductionAssistantActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        rv.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals(NavZenviTro::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
    }

    @Test fun blockingAdThenCustomPollIsAnswered() {
        val (a, f) = open()
        // The centre's ad comes first; its link opens in a browser tab.
        assertTrue(settle { dialog<CommercialAdDialogFragment>(f) != null })
        val ad = dialog<CommercialAdDialogFragment>(f)!!
        ad.requireView().findViewById<View>(R.id.iv_commercial).performClick()
        // The link is started for a result, so it shows up in the for-result queue, not in
        // nextStartedActivity.
        val tab = shadowOf(a).nextStartedActivityForResult
        assertEquals(Intent.ACTION_VIEW, tab.intent.action)
        assertEquals("http://127.0.0.1:8089/static/promo.html", tab.intent.dataString)
        // Closing the ad stores it as seen and brings the active poll.
        ad.requireView().findViewById<View>(R.id.iv_close).performClick()
        assertTrue(settle { dialog<CustomPollDialogFragment>(f) != null })
        val poll = dialog<CustomPollDialogFragment>(f)!!.requireView()
        assertTrue(settle { poll.findViewById<View>(R.id.item_poll_radio_button) != null })
        poll.findViewById<View>(R.id.item_poll_radio_button).performClick()
        // The send button is the list's footer: scroll to it.
        val list = poll.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_custom_poll)
        // Only bound rows are findable, so the list scrolls to its last position before looking
        // for the footer's button.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        assertTrue(settle { poll.findViewById<View>(R.id.btn_send_poll) != null })
        val send = poll.findViewById<View>(R.id.btn_send_poll)
        assertTrue(send.isEnabled)
        send.performClick()
        // The loading overlay being gone marks the end of the send request.
        assertTrue(settle { f.requireView().findViewById<View>(R.id.frame_loading).visibility == View.GONE })
        // Answered: the server has no active poll left for the member.
        assertEquals(0, activePolls())
    }

    @Test fun answeringTwiceShowsRetry() {
        val (_, f) = open()
        settle { f.childFragmentManager.fragments.isNotEmpty() }
        // Answers poll 1 on the server first. The app's own answer is then a repeat, and the
        // fragment must show a ResultDialogFragment.
        http("POST", "notifications/polls/answer", """{"idPoll":1,"questionAndAnswer":[]}""")
        f.diaryState.answerPoll(com.zalnerix.common.entities.api.polls.ParamsAnswerPoll(1, arrayListOf()))
        assertTrue(settle { f.childFragmentManager.fragments.any { it is app.dialog.ResultDialogFragment } })
    }

    @Test fun stopPollsTurnsThemOffOnTheServer() {
        val (_, f) = open()
        settle { f.childFragmentManager.fragments.isNotEmpty() }
        // The server's active poll count and the stored preference flag must both turn off.
        f.diaryState.updatePollsState(isOpen = false)
        assertTrue(settle { activePolls() == 0 })
        val prefs = RuntimeEnvironment.getApplication()
            .getSharedPreferences("SETTINGS_DATA_PREFERENCES", Context.MODE_PRIVATE)
        assertTrue(settle { !prefs.getBoolean("MEMBER_PERMISSION_WANT_POLLS", true) })
    }

    @Test fun skipPollRemovesIt() {
        val (_, f) = open()
        settle { f.childFragmentManager.fragments.isNotEmpty() }
        // After skipping, no active poll remains and the fragment still has its view.
        f.diaryState.skipPoll(1)
        assertTrue(settle { activePolls() == 0 })
        assertNotNull(f.view)
    }
}

/*
 * Drives the app's self-training and training screens under Robolectric against a local
 * ClubServer, checking both what the screens show and what the server stored. setUp starts the
 * server, logs the member in over plain HTTP and writes the token and ids into the shared
 * preferences the app reads, then loads settings through Koin before any activity is built. Each
 * test builds an activity and calls settle to pump the main looper until a condition holds. It
 * finds rows and dialogs by walking the view and fragment trees, then reads server state back with
 * http GETs. tearDown stops the server and Koin so the next test can start both again.
 */
package training

import launcher.online

import android.app.Activity
import android.content.Context
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.GridView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.proyecto.olympictraining.R
import com.zalnerix.obsalin.ui.activity.ObsaLinActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import app.repository.SettingsRepository
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubserver.ClubServer
import java.net.HttpURLConnection
import java.net.URL

/** Self-training plan picker and training screens against the stand-in club server, with the member's session stored as the app stores it. */
@RunWith(RobolectricTestRunner::class)
class TrainingTest {
    /**
     * JUnit creates a new test-class instance for each test, so each test gets its own ClubServer
     * object.
     */
    private val server = ClubServer()

    @Before fun setUp() {
        server.start(ClubServer.DEFAULT_PORT)
        val login = http("POST", "members/login", """{"nickname":"member@club.test","password":"Password1"}""")
        // Takes the first "token" string value from the login reply; the !! fails setUp when the
        // login returns no token.
        val token = Regex("\"token\"\\s*:\\s*\"([^\"]+)\"").find(login)!!.groupValues[1]
        val ctx = RuntimeEnvironment.getApplication()
        online(ctx)
        // Preference file names and keys must match the ones the app reads; apply() updates the
        // in-memory values at once, so activities built later see them.
        ctx.getSharedPreferences("PreferenciaLogin", Context.MODE_PRIVATE).edit()
            .putString("idSocio", "1001").putInt("idCentro", 1).putString("accessToken", token).apply()
        ctx.getSharedPreferences("SELECTED_CENTER_PREFERENCES", Context.MODE_PRIVATE).edit()
            .putString("CENTER_ID", "1").apply()
        // the app stores the centre's settings at login; the exercise list reads the regional ones
        runBlocking { GlobalContext.get().get<SettingsRepository>().updateSettings() }
    }

    @After fun tearDown() {
        server.stop()
        // The test application starts Koin again for the next test, which needs the current Koin
        // context stopped first.
        stopKoin()
    }

    /**
     * Sends an optional JSON body and returns the reply text: the body for status codes below 400,
     * the error body otherwise, or an empty string when there is none.
     */
    private fun http(method: String, path: String, body: String? = null): String {
        val c = URL("http://127.0.0.1:8089/$path").openConnection() as HttpURLConnection
        c.requestMethod = method
        c.setRequestProperty("Content-Type", "application/json")
        if (body != null) {
            c.doOutput = true
            c.outputStream.use { it.write(body.toByteArray()) }
        }
        val stream = if (c.responseCode < 400) c.inputStream else c.errorStream
        return (stream?.bufferedReader()?.readText() ?: "").also { c.disconnect() }
    }

    /**
     * Runs up to 500 rounds of idling the main looper, checking the condition and sleeping 10 ms
     * so background requests can finish. That gives about 5 s of sleep before it returns false;
     * settle { false } is therefore a fixed wait of the full 500 rounds.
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
     * Depth-first list of the view and all its descendants, the view itself first.
     */
    private fun all(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else emptyList()

    private fun fragments(a: FragmentActivity): List<Fragment> {
        // Child fragment managers are searched too, so dialogs shown from nested fragments are
        // found.
        fun walk(f: Fragment): List<Fragment> = listOf(f) + f.childFragmentManager.fragments.flatMap { walk(it) }
        return a.supportFragmentManager.fragments.flatMap { walk(it) }
    }

    private fun dialog(a: FragmentActivity): DialogFragment? =
        fragments(a).filterIsInstance<DialogFragment>().firstOrNull { it.view != null && it.isAdded }

    private fun dialogButton(a: FragmentActivity, text: String): Button? =
        dialog(a)?.view?.let { all(it) }?.filterIsInstance<Button>()?.firstOrNull { it.text.toString() == text }

    private fun dialogTexts(a: FragmentActivity): List<String> =
        dialog(a)?.view?.let { all(it) }?.filterIsInstance<TextView>()?.map { it.text.toString() } ?: emptyList()

    /**
     * isShown is false when any ancestor is hidden, so only visible texts are collected; Button is
     * a TextView, so button labels are included.
     */
    private fun shownTexts(a: Activity): List<String> =
        all(a.window.decorView).filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() }

    @Suppress("UNCHECKED_CAST")
    private fun training(): FragmentActivity = Robolectric.buildActivity(
        Class.forName("com.zalnerix.training.ui.activity.TrainingActivity") as Class<FragmentActivity>
    ).setup().get()

    private fun rows(a: Activity, id: Int): RecyclerView? =
        a.findViewById<RecyclerView>(id)?.takeIf { it.isShown && (it.adapter?.itemCount ?: 0) > 1 }

    private fun layout(rv: RecyclerView) {
        // findViewHolderForAdapterPosition only finds rows that have been laid out, so this lays
        // the list out at width 1080 with up to 8000 px of height to bind enough rows.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST))
        rv.layout(0, 0, 1080, rv.measuredHeight)
    }

    private fun clickRow(rv: RecyclerView, position: Int) {
        layout(rv)
        // The !! fails the test when the position has no bound row after layout.
        rv.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    /** Opens session 1's exercise list from the sessions screen. */
    private fun openSession(a: FragmentActivity, position: Int): RecyclerView {
        // Waits for the sessions list, clicks the given row and then waits for the exercise list
        // to appear.
        assertTrue(settle { rows(a, R.id.recycler_training_sessions) != null })
        clickRow(rows(a, R.id.recycler_training_sessions)!!, position)
        assertTrue(settle { rows(a, R.id.recycler_workout) != null })
        return rows(a, R.id.recycler_workout)!!
    }

    @Test fun pickingAPlanWarnsAndAssignsTheRoutine() {
        val a = Robolectric.buildActivity(ObsaLinActivity::class.java).setup().get()
        assertTrue(settle { (a.findViewById<RecyclerView>(R.id.rv_groups_self_training)?.adapter?.itemCount ?: 0) == 1 })
        // The search text narrows the plan grid to exactly one entry, which the next wait checks.
        a.findViewById<EditText>(R.id.et_self_training).setText("plus")
        val grid = a.findViewById<GridView>(R.id.gridView_search_self_training)
        assertTrue(settle { grid.isShown && grid.adapter?.count == 1 })
        grid.performItemClick(null, 0, 0)
        // the member already has a plan, so the app asks first
        assertTrue(settle { dialogButton(a, a.getString(R.string.btn_txt_yes)) != null })
        dialogButton(a, a.getString(R.string.btn_txt_yes))!!.performClick()
        // Confirming closes this screen and starts the training activity; the server is then
        // queried to prove the plan really was assigned.
        assertTrue(settle { a.isFinishing })
        assertEquals("com.zalnerix.training.ui.activity.TrainingActivity", shadowOf(a).nextStartedActivity.component!!.className)
        assertTrue(http("GET", "workout/members/1001/sessions").contains("\"nameWorkout\":\"Strength plus\""))
    }

    @Test fun sessionsOpenOnlyUpToTheFirstPendingOneAndShowProgress() {
        // One session is validated directly on the server; with the two sessions the plan holds, 1
        // of 2 done shows as 50%.
        http("PUT", "workout/members/1001/validate", """{"mustValidateCurrentSession":true,"exercisesToValidate":[],"satisfaction":2}""")
        val a = training()
        assertTrue(settle { a.findViewById<View>(R.id.snackbar_training_progress).isShown })
        assertEquals("50%", a.findViewById<TextView>(R.id.snackbar_training_progress_percent).text.toString())
        http("PUT", "workout/members/1001/validate", """{"mustValidateCurrentSession":true,"exercisesToValidate":[],"satisfaction":2}""")
        val b = training()
        assertTrue(settle { rows(b, R.id.recycler_training_sessions) != null })
        // every session is done now: none opens
        clickRow(rows(b, R.id.recycler_training_sessions)!!, 1)
        // Fixed wait, then the sessions list must still be on screen, showing the click opened
        // nothing.
        settle { false }
        assertTrue(rows(b, R.id.recycler_training_sessions) != null)
    }

    @Test fun sessionExercisesListCircuitsFirstAndFinishValidatesTheSession() {
        val a = training()
        val rv = openSession(a, 1)
        // The list has 7 items; positions 1 to 6 hold the exercise titles that are checked in
        // order.
        assertEquals(7, rv.adapter!!.itemCount)
        layout(rv)
        val names = (1..6).map { p -> all(rv.findViewHolderForAdapterPosition(p)!!.itemView)
            .first { it.id == R.id.tv_title_training_exercise }.let { (it as TextView).text.toString() } }
        assertEquals(listOf("Treadmill walk", "Push-ups", "Crunches", "Squat", "Bench press", "Stretching"), names)
        a.findViewById<Button>(R.id.btn_finish_workout).performClick()
        assertTrue(settle { dialog(a) != null })
        // Clicks the first button found in the confirmation dialog, so the test depends on the
        // dialog layout's button order.
        all(dialog(a)!!.requireView()).filterIsInstance<Button>().first().performClick()
        assertTrue(settle { rows(a, R.id.recycler_training_sessions) != null })
        // Plain substring match, so field order and spacing in the server's JSON must stay exactly
        // as written.
        assertTrue(http("GET", "workout/members/1001/sessions").contains("\"numberSession\":1,\"numberSessionDay\":1,\"numberSessionWeek\":1,\"sessionState\":0"))
    }

    @Test fun finishingTheLastSessionShowsTheRoutineFinishedDialog() {
        // Validating session 1 first makes session 2 the last pending one, so finishing it ends
        // the routine.
        http("PUT", "workout/members/1001/validate", """{"mustValidateCurrentSession":true,"exercisesToValidate":[],"satisfaction":2}""")
        val a = training()
        openSession(a, 2)
        a.findViewById<Button>(R.id.btn_finish_workout).performClick()
        assertTrue(settle { dialog(a) != null })
        all(dialog(a)!!.requireView()).filterIsInstance<Button>().first().performClick()
        assertTrue(settle { dialogTexts(a).contains(a.getString(R.string.txt_finished_routine)) })
    }

    @Test fun exerciseDetailsShowTheLoadAndValidate() {
        val a = training()
        val rv = openSession(a, 1)
        clickRow(rv, 4) // Squat
        assertTrue(settle { a.findViewById<TextView>(R.id.tv_workout_details_title)?.text?.toString() == "Squat" })
        val shown = shownTexts(a)
        // These values must appear among the visible texts of the details screen for the Squat
        // exercise.
        assertTrue(shown.containsAll(listOf("3", "12", "60")))
        a.findViewById<View>(R.id.btn_completed).performClick()
        assertTrue(settle { rows(a, R.id.recycler_workout) != null })
        assertTrue(http("GET", "workout/members/1001/workouts/1/sessions/1").contains("\"exercise\":\"Squat\""))
        // [^}]* keeps both fields inside the same JSON object, so isCompleted must belong to the
        // Squat entry, in either field order.
        assertTrue(Regex("\"isCompleted\":true[^}]*\"exercise\":\"Squat\"|\"exercise\":\"Squat\"[^}]*\"isCompleted\":true")
            .containsMatchIn(http("GET", "workout/members/1001/workouts/1/sessions/1")))
    }

    @Test fun cancellingAnExerciseNeedsAReason() {
        val a = training()
        val rv = openSession(a, 1)
        clickRow(rv, 5) // Bench press
        assertTrue(settle { a.findViewById<TextView>(R.id.tv_workout_details_title)?.text?.toString() == "Bench press" })
        a.findViewById<View>(R.id.btn_canceled).performClick()
        assertTrue(settle { dialog(a) != null })
        // closing the reasons dialog sends nothing
        dialog(a)!!.dismiss()
        // Fixed wait so that any request sent by dismissing would have reached the server before
        // it is checked.
        settle { false }
        assertFalse(http("GET", "workout/members/1001/workouts/1/sessions/1").contains("dateCancelation"))
        a.findViewById<View>(R.id.btn_canceled).performClick()
        assertTrue(settle { dialogButton(a, a.getString(R.string.txt_its_very_difficult)) != null })
        dialogButton(a, a.getString(R.string.txt_its_very_difficult))!!.performClick()
        assertTrue(settle { rows(a, R.id.recycler_workout) != null })
        assertTrue(http("GET", "workout/members/1001/workouts/1/sessions/1").contains("dateCancelation"))
    }

    @Test fun aFailedSessionLoadShowsTheError() {
        // Stopping the server before the activity is built makes the first sessions request fail.
        server.stop()
        val a = training()
        assertTrue(settle { ShadowToast.getTextOfLatestToast() != null })
        assertEquals(a.getString(R.string.txt_generic_error_message), ShadowToast.getTextOfLatestToast())
        // Restarted so the test ends with a running server, which tearDown then stops.
        server.start(ClubServer.DEFAULT_PORT)
    }
}


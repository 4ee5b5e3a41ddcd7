/*
 * Drives DietActivity under Robolectric against a ClubServer built from a per-test copy of
 * stubs/server/seed.json, which a test may change first. start logs in, stores the member and
 * centre in the app's preferences, and loads settings into the Koin SettingsRepository. The screen
 * tests then wait with settle until the diet list shows rows. The last three tests skip the UI and
 * read codeError from a DietTodayViewModel.
 */
package dietvideo

import launcher.online

import android.content.Context
import android.content.Intent
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import app.center.viewmodel.DietTodayViewModel
import app.center.viewmodel.requestDietToday
import app.repository.SettingsRepository
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.diet.DietViewData
import com.zalnerix.diet.ui.activities.DietActivity
import com.zalnerix.diet.ui.fragments.DietFragment
import com.zalnerix.diet.ui.fragments.DietLOPDFragment
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.ClubServer
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date

/** The diet screen against the stand-in club server, with the seeded member's session stored as the app stores it. */
@RunWith(RobolectricTestRunner::class)
class DietTest {
    /**
     * Nullable because start runs inside each test. tearDown must cope with it never having run.
     */
    private var server: ClubServer? = null

    private fun start(seed: (JsonObject) -> Unit = {}, centre: Int = 1) {
        // Reads the seed and passes it to the seed lambda for changes, then writes the result to a
        // temp file for the server to use.
        val db = JsonParser.parseString(File("stubs/server/seed.json").readText()).asJsonObject
        seed(db)
        val file = File.createTempFile("seed", ".json").apply { writeText(db.toString()); deleteOnExit() }
        server = ClubServer(file.path).apply { start(ClubServer.DEFAULT_PORT) }
        // Logs in on the server only. Unlike the session in the preferences, no access token is
        // stored here.
        http("POST", "members/login", """{"nickname":"member@club.test","password":"Password1"}""")
        val ctx = RuntimeEnvironment.getApplication()
        online(ctx)
        ctx.getSharedPreferences("PreferenciaLogin", Context.MODE_PRIVATE).edit()
            .putString("idSocio", "1001").putInt("idCentro", centre).apply()
        ctx.getSharedPreferences("SELECTED_CENTER_PREFERENCES", Context.MODE_PRIVATE).edit()
            .putString("CENTER_ID", "$centre").apply()
        // A direct settings request is sent before the repository update. The repository update's
        // result is not checked.
        http("GET", "members/$centre/settings")
        runBlocking { GlobalContext.get().get<SettingsRepository>().updateSettings() }
    }

    @After fun tearDown() {
        server?.stop()
        stopKoin()
    }

    private fun http(method: String, path: String, body: String? = null): String {
        val c = URL("http://127.0.0.1:8089/$path").openConnection() as HttpURLConnection
        c.requestMethod = method
        c.setRequestProperty("Content-Type", "application/json")
        if (body != null) {
            c.doOutput = true
            c.outputStream.use { it.write(body.toByteArray()) }
        }
        // HttpURLConnection throws from inputStream on status 400 or above, so the error stream is
        // read instead and the body comes back as text.
        return (if (c.responseCode < 400) c.inputStream else c.errorStream).bufferedReader().readText()
    }

    /**
     * The same 500-round, 10 ms wait loop as elsewhere, but it returns whether the condition was
     * met so callers can assert on it.
     */
    private fun settle(until: () -> Boolean): Boolean {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (until()) return true
            Thread.sleep(10)
        }
        return false
    }

    private fun open(day: DietViewData?): DietActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), DietActivity::class.java)
            .putExtras(Bundle().apply { putParcelable("dietDay", day) })
        return Robolectric.buildActivity(DietActivity::class.java, intent).setup().get()
    }

    private inline fun <reified T> shown(a: DietActivity): T? =
        a.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<T>().firstOrNull()

    private fun rows(f: DietFragment) = f.requireView().findViewById<RecyclerView>(R.id.rv_diet_list)

    private fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()

    private fun loaded(a: DietActivity): DietFragment {
        lateinit var f: DietFragment
        // Waits until a DietFragment is shown and its list is visible with at least one row,
        // keeping the fragment it found.
        assertTrue(settle { shown<DietFragment>(a)?.let { f = it; rows(it).visibility == View.VISIBLE && rows(it).childCount > 0 } == true })
        return f
    }

    @Test fun consentThenTheDaysDiet() {
        start()
        // requestLOPD true must open the consent fragment before any diet.
        val a = open(DietViewData(requestLOPD = true))
        assertTrue(settle { shown<DietLOPDFragment>(a) != null })
        shown<DietLOPDFragment>(a)!!.requireView().findViewById<Button>(R.id.btn_accept_lopd).performClick()
        val f = loaded(a)
        assertEquals(3, rows(f).adapter!!.itemCount)
        // After consent, the server's record for today must contain a workoutDiet.
        assertTrue(http("GET", "tgcenter/diet/day/" + SimpleDateFormat("yyyy-MM-dd").format(Date())).contains("workoutDiet"))
    }

    @Test fun daysDietWithTabsAndSummary() {
        start()
        // Accepts the terms on the server first, so the diet opens directly.
        http("PUT", "tgcenter/diet/lopd")
        val a = open(DietViewData())
        val f = loaded(a)
        val root = f.requireView()
        assertEquals("Breakfast", text(rows(f).getChildAt(0), R.id.tv_component_menu_diet_title))
        assertEquals("Oats and banana", text(rows(f).getChildAt(0), R.id.tv_item_intake_name))
        assertEquals("of 2200 kcal", text(root, R.id.tv_info_diet_kcal_total))
        assertEquals("30%", text(root, R.id.tv_info_diet_protein_percent))
        // rest-day tab
        root.findViewById<TabLayout>(R.id.tab_layout_main_diet).getTabAt(1)!!.select()
        assertTrue(settle { text(root, R.id.tv_info_diet_kcal_total) == "of 1900 kcal" })
        assertTrue(settle { rows(f).childCount > 0 && text(rows(f).getChildAt(0), R.id.tv_item_intake_name) == "Yoghurt bowl" })
        // expanding an intake shows its macros and how it is made
        rows(f).getChildAt(0).performClick()
        assertTrue(text(rows(f).getChildAt(0), R.id.tv_item_intake_elaboration).startsWith("Yoghurt"))
    }

    @Test fun validatingAnIntakeMovesTheKcalProgress() {
        start()
        http("PUT", "tgcenter/diet/lopd")
        val a = open(DietViewData())
        val f = loaded(a)
        // Checks the first intake's validate switch. The seed's first intake is 550 kcal, so the
        // progress bar shows 550 of 2200, which is 25.
        rows(f).getChildAt(0).findViewById<SwitchCompat>(R.id.switch_intake_menu_diet_validate).isChecked = true
        val root = f.requireView()
        assertTrue(settle { text(root, R.id.tv_info_diet_kcal_consumed) == "550 kcal" })
        assertEquals(25, root.findViewById<ProgressBar>(R.id.pb_info_diet_kcal_progress).progress)
        // The server must have stored kcalsCompleted as 550.0.
        assertTrue(http("GET", "tgcenter/diet/day/" + SimpleDateFormat("yyyy-MM-dd").format(Date())).contains("\"kcalsCompleted\":550.0"))
    }

    @Test fun choosingAnotherIntakeShowsTheNewOne() {
        start()
        http("PUT", "tgcenter/diet/lopd")
        val a = open(DietViewData())
        val f = loaded(a)
        // Expands the first intake so the choose-other button can be clicked.
        rows(f).getChildAt(0).performClick()
        rows(f).getChildAt(0).findViewById<View>(R.id.btn_item_intake_menu_choose_other).performClick()
        assertTrue(settle { text(rows(f).getChildAt(0), R.id.tv_item_intake_name) != "Oats and banana" })
        val day = JsonParser.parseString(http("GET", "tgcenter/diet/day/" + SimpleDateFormat("yyyy-MM-dd").format(Date()))).asJsonObject
        // The name now shown must equal the first intake the server stored for today.
        val stored = day.getAsJsonObject("workoutDiet").getAsJsonArray("intakes")[0].asJsonObject["name"].asString
        assertEquals(stored, text(rows(f).getChildAt(0), R.id.tv_item_intake_name))
    }

    private fun todayCode(): Int? {
        // Builds the view model with its dependency taken from Koin, runs the request and reads
        // codeError from the result.
        val vm = DietTodayViewModel(GlobalContext.get().get())
        runBlocking { vm.requestDietToday() }
        return vm.dietLiveData.value?.codeError
    }

    @Test fun expiredDietContractGives6004() {
        // Centre 2 in the seed; the test expects code 6004 for it.
        start(centre = 2)
        assertEquals(6004, todayCode())
    }

    @Test fun noDietContractedGives6005() {
        // Removes dietContracts from the first member in the seed before the server starts.
        start(seed = { db -> db.getAsJsonArray("members")[0].asJsonObject.remove("dietContracts") })
        assertEquals(6005, todayCode())
    }

    @Test fun termsNotAcceptedGives6006() {
        start()
        // No PUT to the consent endpoint here, so the terms stay unaccepted.
        assertEquals(6006, todayCode())
    }
}



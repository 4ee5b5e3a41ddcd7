/*
 * Checks the health-test screens of HealthTestActivity: weighing history, measurements, strength
 * and blood pressure, against a local ClubServer. setUp waits for the port, logs in to get a real
 * token, and stores the session in preferences. Because the application is a plain Application, it
 * then starts Koin itself with the app's modules and loads the member's settings. Each test opens
 * the activity for one ProgressProfileOptionsType and waits for its list to reach a row count that
 * includes the header. Some tests change the member's JSON on the server through member, either
 * before the screen loads or between a click and its confirmation, to control what the server
 * returns.
 */
package healthtest

import launcher.online

import android.content.Context
import android.content.Intent
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.dialog.ResultDialogFragment
import app.repository.SettingsRepository
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.uimodel.healthtest.HealthTestArguments
import com.zalnerix.common.entities.uimodel.profile.ProgressProfileOptionsType
import com.zalnerix.healthtest.ui.activities.HealthTestActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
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

/** The health-test screens (HealthTestActivity and its fragments) against the stand-in club server, as the seeded member. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class, shadows = [scale.ActivityDisplayShadow::class])
class HealthTestsTest {
    private val server = ClubServer()
    /**
     * A getter, so each use reads the current Robolectric application.
     */
    private val ctx get() = RuntimeEnvironment.getApplication()
    /**
     * Re-read on each access. Changes made to the returned JsonObject are the server's data for
     * member 1001, so tests use it both to set up data and to check server state after an action.
     */
    private val member: JsonObject get() = StubStore.member(server, 1001)

    @Before fun setUp() {
        // other test runs on this machine may hold the port for a while
        for (attempt in 1..600) {
            // Up to 600 attempts 200 ms apart, about two minutes, before the last IOException is
            // rethrown. break leaves the loop on the first start that succeeds.
            try { server.start(ClubServer.DEFAULT_PORT); break } catch (e: java.io.IOException) { if (attempt == 600) throw e; Thread.sleep(200) }
        }
        val c = URL("http://127.0.0.1:8089/members/login").openConnection() as HttpURLConnection
        c.requestMethod = "POST"; c.doOutput = true
        c.setRequestProperty("Content-Type", "application/json")
        c.outputStream.use { it.write("""{"nickname":"member@club.test","password":"Password1"}""".toByteArray()) }
        // getInputStream throws on an error status, so a failed log-in stops setUp here. The !!
        // also fails if the body carries no token.
        val token = Regex("\"token\":\"([^\"]+)\"").find(c.inputStream.bufferedReader().readText())!!.groupValues[1]
        c.disconnect()
        // Unlike the other screen tests, this one also stores the access token under accessToken.
        ctx.getSharedPreferences("PreferenciaLogin", Context.MODE_PRIVATE).edit()
            .putString("idSocio", "1001").putInt("idCentro", 1).putString("accessToken", token).apply()
        ctx.getSharedPreferences("SELECTED_CENTER_PREFERENCES", Context.MODE_PRIVATE).edit()
            .putString("CENTER_ID", "1").apply()
        // @Config sets a plain android.app.Application, which starts nothing, so Koin has to be
        // started here. stopKoin in tearDown ends it, so the next test can start it again.
        startKoin {
            androidContext(ctx)
            modules(app.di.module.appModule, app.di3.LoginModule.module, app.network.modules.ModuleHolder.koinModule,
                app.di.modules.AppModule.appModule, app.healthscore.di.healthScoreModule)
        }
        // on line (the app's cache interceptor asks), with the member's settings loaded as after the log-in
        online(ctx)
        // Runs only after Koin is started and the device is marked online, because it resolves
        // SettingsRepository from GlobalContext.
        runBlocking { GlobalContext.get().get<SettingsRepository>().updateSettings() }
    }

    @After fun tearDown() {
        server.stop()
        stopKoin()
    }

    /**
     * Same polling as in the other screen tests, but a timeout throws an AssertionError naming
     * what was awaited. The wait therefore counts as a check even when nothing else is asserted
     * after it.
     */
    private fun idleUntil(what: String, check: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out: $what")
    }

    private fun open(type: ProgressProfileOptionsType): HealthTestActivity {
        val intent = Intent(ctx, HealthTestActivity::class.java)
            .putExtra("healthTestArguments", HealthTestArguments(typeHealthTest = type))
        return Robolectric.buildActivity(HealthTestActivity::class.java, intent).setup().get()
    }

    /** The list once its rows are in (header included). */
    private fun HealthTestActivity.list(id: Int, rows: Int): RecyclerView {
        val list = findViewById<RecyclerView>(id)
        // The row count includes the header at position 0. For example, 3 means a header and two
        // data rows.
        idleUntil("$rows rows") { list.visibility == View.VISIBLE && list.adapter?.itemCount == rows }
        // Exact measure and layout at 1080 by 4000 bind every row.
        // findViewHolderForAdapterPosition returns null for rows that were not laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return list
    }

    /**
     * The !! fails the test if the row has no bound view holder.
     */
    private fun RecyclerView.text(row: Int, id: Int) = findViewHolderForAdapterPosition(row)!!.itemView.findViewById<TextView>(id).text.toString()

    private fun dialogs(fm: FragmentManager): List<ResultDialogFragment> =
        fm.fragments.flatMap { listOf(it) + dialogs(it.childFragmentManager) }.filterIsInstance<ResultDialogFragment>()

    @Test fun weighingHistoryShowsEachMetricAndRemovesAScaleWeighing() {
        val activity = open(ProgressProfileOptionsType.WEIGING_HISTORY)
        val list = activity.list(R.id.recycler_weight_info, 3)
        val header = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(activity.getString(R.string.btn_txt_weighing_history), header.findViewById<TextView>(R.id.tv_title_health_test).text.toString())
        val tabs = header.findViewById<TabLayout>(R.id.tab_layout_tabs_fragment)
        // The header holds one tab per weighing metric, nine in all.
        assertEquals(9, tabs.tabCount)
        // The decimal separator and trailing zero depend on the formatter, so both 62.5 kg and
        // 62,50 kg pass.
        assertTrue(list.text(1, R.id.tv_info_weiging_history_value).matches(Regex("62[.,]50? kg")))
        // only the weighing of type 5 can be removed
        val delete = list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.btn_delete_info)
        assertEquals(View.VISIBLE, delete.visibility)
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<View>(R.id.btn_delete_info).visibility)

        // Tab 3 switches the same rows to another metric. Row 1 must then show 22.1, again with
        // either separator.
        tabs.getTabAt(3)!!.select()
        idleUntil("IMC values") { list.findViewHolderForAdapterPosition(1)?.itemView?.findViewById<TextView>(R.id.tv_info_weiging_history_value)?.text?.matches(Regex("22[.,]10?")) == true }

        delete.performClick()
        idleUntil("confirm dialog") { dialogs(activity.supportFragmentManager).isNotEmpty() }
        // Calling listener1 accepts the confirmation without touching the dialog's views. The list
        // dropping to two rows and the server keeping one weighing show that the removal reached
        // both.
        dialogs(activity.supportFragmentManager).last().resultData.listener1!!.onAction()
        activity.list(R.id.recycler_weight_info, 2)
        assertEquals(1, member.getAsJsonArray("weighings").size())
    }

    @Test fun weighingThatCannotBeRemovedShowsTheErrorDialog() {
        val activity = open(ProgressProfileOptionsType.WEIGING_HISTORY)
        val list = activity.list(R.id.recycler_weight_info, 3)
        // the weighing is gone on the server before the member confirms
        member.getAsJsonArray("weighings").remove(1)
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.btn_delete_info).performClick()
        idleUntil("confirm dialog") { dialogs(activity.supportFragmentManager).isNotEmpty() }
        dialogs(activity.supportFragmentManager).last().resultData.listener1!!.onAction()
        idleUntil("error dialog") {
            dialogs(activity.supportFragmentManager).any { it.resultData.subtitle == activity.getString(R.string.txt_something_didnt_go_well) }
        }
    }

    @Test fun measurementsByBodyPart() {
        val activity = open(ProgressProfileOptionsType.MEASUREMENTS)
        val list = activity.list(R.id.recycler_measurements_info, 3)
        val tabs = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TabLayout>(R.id.tab_layout_tabs_fragment)
        // The tab titles come from the body parts in the member's data, in order.
        assertEquals(listOf("Chest", "Waist"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        assertTrue(list.text(1, R.id.tv_info_basic_data_value).startsWith("82 "))
        tabs.getTabAt(1)!!.select()
        idleUntil("waist rows") { list.findViewHolderForAdapterPosition(1)?.itemView?.findViewById<TextView>(R.id.tv_info_basic_data_value)?.text?.startsWith("96 ") == true }
    }

    @Test fun strengthByMuscleGroup() {
        val activity = open(ProgressProfileOptionsType.STRENGTH_TEST)
        val list = activity.list(R.id.recycler_strength_info, 3)
        val tabs = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TabLayout>(R.id.tab_layout_tabs_fragment)
        // Looks the tab up by its title. first throws if there is no Legs tab, which fails the
        // test.
        val legs = (0 until tabs.tabCount).first { tabs.getTabAt(it)!!.text == "Legs" }
        tabs.getTabAt(legs)!!.select()
        activity.list(R.id.recycler_strength_info, 2)
        assertTrue(list.text(1, R.id.tv_value_table_test_info).contains("60"))
        // a row bound again shows its table once
        val tableRows = list.tableRows(1)
        tabs.getTabAt(0)!!.select()
        activity.list(R.id.recycler_strength_info, 3)
        tabs.getTabAt(legs)!!.select()
        activity.list(R.id.recycler_strength_info, 2)
        assertEquals(tableRows, list.tableRows(1))
    }

    private fun RecyclerView.tableRows(row: Int) =
        findViewHolderForAdapterPosition(row)!!.itemView.findViewById<LinearLayout>(R.id.layout_content_table).childCount

    @Test fun bloodPressureShowsItsResults() {
        val activity = open(ProgressProfileOptionsType.BLOOD_PRESSURE)
        // list() throws if three rows never appear, so this wait is the whole check.
        activity.list(R.id.recycler_blood_pressure_test, 3)
    }

    @Test fun bloodPressureWithNoReadingsShowsTheNoDataText() {
        // Replacing healthTests before the activity opens means the first load already gets a
        // legend with empty tests. Only the header row should then appear.
        member.add("healthTests", JsonObject().apply {
            add("blood-pressure", JsonParser.parseString("""{"legend": {"categories": {}, "identifiers": [], "nameTest": "Blood pressure"}, "tests": []}"""))
        })
        val list = open(ProgressProfileOptionsType.BLOOD_PRESSURE).list(R.id.recycler_blood_pressure_test, 1)
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.tv_not_data_test).visibility)
    }
}

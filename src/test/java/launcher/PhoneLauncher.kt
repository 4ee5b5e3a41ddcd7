package launcher

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.Zaltalin.TgApp.MainActivity
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.ClubServer
import java.io.File
import java.io.FileOutputStream

/**
 * Starts the program as a phone would: the stand-in club server, then App and MainActivity under Robolectric,
 * and drives it with the steps in the file named by LAUNCH_STEPS (one a line):
 * `tap <view id or text>`, `type <view id> <text>`, `back`, `wait [ms]`, `shot`.
 * After each step it prints what the screen shows and saves <build dir>/launcher/step-N.png.
 * Also does the phone's part: starts the activities the app asks for and returns to the previous one on finish.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhoneLauncher {
    private val stack = ArrayList<Activity>()
    private var step = 0
    private val out = File(System.getProperty("launcher.out", "target/launcher")).apply { mkdirs() }

    @After
    fun tearDown() = stopKoin()

    @Test
    fun run() {
        val server = ClubServer().apply { start(8089) }
        try {
            val app: Application = RuntimeEnvironment.getApplication()
            online(app)
            push(Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get())
            settle(3000)
            show("start")
            val steps = System.getenv("LAUNCH_STEPS")?.let { File(it).readLines() } ?: emptyList()
            for (line in steps.map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }) {
                val (cmd, arg) = line.split(" ", limit = 2).let { it[0] to it.getOrElse(1) { "" } }
                when (cmd) {
                    "tap" -> find(arg)?.let { tapped(it).performClick() } ?: println("!! no view '$arg'")
                    "type" -> arg.split(" ", limit = 2).let { (id, text) ->
                        (find(id) as? EditText)?.setText(text) ?: println("!! no field '$id'")
                    }
                    "back" -> top()?.onBackPressed()
                    "wait" -> settle(arg.toLongOrNull() ?: 3000)
                }
                settle(if (cmd == "wait") 0 else 3000)
                show(line)
            }
        } finally {
            server.stop()
        }
    }

    private fun top(): Activity? = stack.lastOrNull()

    private fun push(activity: Activity) {
        stack.add(activity)
    }

    /** Runs the main looper until the screen stops changing (network calls finish on other threads). */
    private fun settle(maxMs: Long) {
        val end = System.currentTimeMillis() + maxMs
        var last = ""
        var stable = 0
        do {
            shadowOf(Looper.getMainLooper()).idle()
            followActivities()
            val now = texts().toString()
            stable = if (now == last) stable + 1 else 0
            last = now
            Thread.sleep(50)
        } while (System.currentTimeMillis() < end && stable < 10)
    }

    /** The phone's part: launches what the top activity started, drops finished activities. */
    private fun followActivities() {
        shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.let { next ->
            if (next.component != null) {
                val cls = Class.forName(next.component!!.className).asSubclass(Activity::class.java)
                push(Robolectric.buildActivity(cls, next).setup().get())
            } else println("** the app opens outside itself: ${next.action} ${next.data ?: ""}")
        }
        while (stack.size > 1 && stack.last().isFinishing) stack.removeAt(stack.size - 1)
        if (stack.isNotEmpty() && stack.last().isFinishing) println("** the app closed")
    }

    private fun roots(): List<View> {
        val dialog: Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
        return listOfNotNull(top()?.window?.decorView, dialog?.window?.decorView)
    }

    private fun find(key: String): View? {
        val byId = top()?.resources?.getIdentifier(key, "id", top()?.packageName)?.takeIf { it != 0 }
        for (root in roots().reversed()) {
            val found = if (byId != null) root.findViewById<View>(byId) else all(root).firstOrNull {
                it.isShown && it is TextView && it.text.toString().equals(key, ignoreCase = true)
            }
            if (found != null) return found
        }
        return null
    }

    /** A finger on a view presses the nearest clickable view under it: the view or one of its parents. */
    private fun tapped(view: View): View =
        generateSequence(view) { it.parent as? View }.firstOrNull { it.isClickable } ?: view

    private fun all(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())

    private fun texts(): List<String> = roots().flatMap { all(it) }.filter { it.isShown && it is TextView }.map { v ->
        val id = if (v.id != View.NO_ID) runCatching { v.resources.getResourceEntryName(v.id) }.getOrDefault("?") else "-"
        val t = v as TextView
        "[$id] " + (t.text?.toString()?.takeIf { it.isNotEmpty() } ?: t.hint?.let { "(hint) $it" } ?: "")
    }

    private fun show(title: String) {
        step++
        println("== step $step: $title  (screen: ${top()?.javaClass?.simpleName})")
        texts().forEach { println("   $it") }
        ShadowToast.getTextOfLatestToast()?.let { println("   toast: $it") }
        roots().lastOrNull()?.let { root ->
            if (root.width > 0 && root.height > 0) {
                val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
                root.draw(Canvas(bitmap))
                FileOutputStream(File(out, "step-$step.png")).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            }
        }
    }
}

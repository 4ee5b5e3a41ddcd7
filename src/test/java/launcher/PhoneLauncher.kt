package launcher

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PointF
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.AdapterView
import android.widget.EditText
import android.widget.TextView
import com.github.mikephil.charting.charts.LineChart
import com.Zaltalin.TgApp.MainActivity
import com.dlazaro66.qrcodereaderview.QRCodeReaderView
import com.google.android.gms.fitness.FitRecords
import com.google.firebase.messaging.FirebaseMessaging
import com.parse.ParseInstallation
import com.parse.fcm.ParseFCM
import com.proyecto.olympictraining.R
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubscale.FakeScale
import stubserver.ClubServer
import stubserver.StubStore
import java.io.File
import java.io.FileOutputStream
import java.net.URL
import java.time.Duration

/**
 * Starts the program as a phone would: the stand-in club server, then App and MainActivity under Robolectric,
 * and drives it with the steps in the file named by LAUNCH_STEPS (one a line):
 * `tap <view id or text>`, `type <view id> [text]`, `back`, `wait [ms]`, `open <url>`, `restart`,
 * `push <json>` (a Parse push to the app's receiver), `notice` (tap the latest notification), `qr <text>` (the camera
 * decodes a QR code), `registration` (the push registration: stored installation, token answer, registered token).
 * `scale <kg> [fat%]`, `expire`, `scroll <view id>`.
 * `tap`/`type` take shown views; `<id or text>#n` the n-th of them. Each step's header comes first, then what the
 * step caused, then what the screen shows; a screenshot goes to <build dir>/launcher/step-N.png.
 * Also does the phone's part: starts the activities the app asks for, pausing the one below, and resumes that one
 * with its result when the top one finishes (or on `back` from outside the app),
 * grants the runtime permissions the app asks for, answers Google sign-in as the phone's Google account, runs the
 * jobs the app schedules, and holds the phone's Fit records (stubs/fit/records.json).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhoneLauncher {
    /** A screen on the phone's back stack: an activity of the app, or something outside it (no controller). */
    private class Screen(val controller: ActivityController<out Activity>?, val intent: Intent, val requestCode: Int)

    /**
     * The last entry is the top screen. The first is the activity the launcher icon opened.
     */
    private val stack = ArrayList<Screen>()
    private var step = 0
    private var toasts = 0
    /**
     * Holds the permission requests already granted, so a request that stays "last requested"
     * isn't answered on every settle pass.
     */
    private val answered = HashSet<Any>()
    /**
     * Notifications already printed, so each one is reported once.
     */
    private val posted = HashSet<Notification>()
    private val out = File(System.getProperty("launcher.out", "target/launcher")).apply { mkdirs() }

    /** The file of steps: LAUNCH_STEPS's. */
    var steps: File? = System.getenv("LAUNCH_STEPS")?.let(::File)

    @After
    fun tearDown() = stopKoin()

    @Test
    fun run() {
        val server = ClubServer().apply { start(8089) }
        FitRecords.load(File("stubs/fit/records.json"))
        try {
            val app: Application = RuntimeEnvironment.getApplication()
            online(app)
            startProviders(app)
            camera(app)
            val notices = app.getSystemService(NotificationManager::class.java)
            // the phone's Bluetooth sees the stand-in body-fat scale
            val scale = FakeScale(app).install()
            val icon = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, MainActivity::class.java)
            header("start")
            open(icon)
            settle(3000)
            show()
            // Blank lines and lines starting with "#" are skipped.
            for (line in (steps?.readLines() ?: emptyList()).map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }) {
                val (cmd, arg) = line.split(" ", limit = 2).let { it[0] to it.getOrElse(1) { "" } }
                header(line)
                when (cmd) {
                    "tap" -> find(arg)?.let { tap(arg, it) } ?: println("!! no view '$arg'")
                    "type" -> arg.split(" ", limit = 2).let { parts ->
                        (find(parts[0]) as? EditText)?.setText(parts.getOrElse(1) { "" }) ?: println("!! no field '${parts[0]}'")
                    }
                    // back from outside the app: the app comes back with RESULT_CANCELED, as from a browser
                    "back" -> if (stack.isNotEmpty() && stack.last().controller == null) comeBack(stack.removeAt(stack.size - 1), Activity.RESULT_CANCELED, null)
                        else topDialog()?.onBackPressed() ?: top()?.onBackPressed()
                    "wait" -> settle(arg.toLongOrNull() ?: 3000, advance = true)
                    "open" -> open(Intent(Intent.ACTION_VIEW, Uri.parse(arg)).setClass(app, MainActivity::class.java))
                    "restart" -> {
                        // The screens finish from the top down.
                        stack.reversed().forEach { it.controller?.get()?.let { a -> if (!a.isFinishing) a.finish() } }
                        stack.clear()
                        open(icon)
                    }
                    "push" -> app.sendBroadcast(Intent("com.parse.push.intent.RECEIVE").setPackage(app.packageName).putExtra("com.parse.Data", arg))
                    "notice" -> notices.activeNotifications.lastOrNull()?.let { n ->
                        n.notification.contentIntent.send()
                        // This does what the system does for an auto-cancel notification when it
                        // is tapped.
                        if (n.notification.flags and Notification.FLAG_AUTO_CANCEL != 0) notices.cancel(n.tag, n.id)
                        settle(3000)
                        println("** stored notice: " + app.getSharedPreferences("NOTIFICATION_PUSH_DATA_PREFERENCES", 0).all)
                    } ?: println("!! no notification")
                    "qr" -> roots().flatMap { all(it) }.filterIsInstance<QRCodeReaderView>().firstOrNull { it.isShown }?.let { reader ->
                        // the reader's decoding hands the text to its listener on the main thread
                        val listener = QRCodeReaderView::class.java.getDeclaredField("mOnQRCodeReadListener").apply { isAccessible = true }
                        (listener.get(reader) as QRCodeReaderView.OnQRCodeReadListener?)?.onQRCodeRead(arg, arrayOf<PointF>())
                    } ?: println("!! no QR reader previewing")
                    "registration" -> registration(app, server)
                    // `scale <kg>`: someone stands on the scale (live weight); `scale <kg> <fat%>`: stays on till the result
                    "scale" -> arg.split(" ").map { it.toFloat() }.let { v ->
                        if (v.size > 1) scale.stepOn(v[0], v[1]) else { scale.wake(); scale.liveWeight(v[0]) }
                    }
                    "expire" -> expireSession(app)
                    "scroll" -> find(arg)?.let { it.scrollBy(0, it.height) } ?: println("!! no view '$arg'")
                }
                // After `wait` the clock has already moved. settle(0) makes one pass, because the
                // loop runs at least once.
                settle(if (cmd == "wait") 0 else 10000)
                show()
            }
        } finally {
            // The server is stopped even when a step throws, so port 8089 is free for the next
            // run.
            server.stop()
        }
    }

    private fun top(): Activity? = stack.lastOrNull()?.controller?.get()

    /**
     * The installation the stand-in's Parse API stores, the token answer FirebaseMessaging gives, the token the app
     * registered with Parse and keeps in its preference, and the push tokens the club server holds for its members.
     */
    private fun registration(app: Application, server: ClubServer) {
        // An installation without an objectId was never saved, so there is nothing to look up.
        val id = ParseInstallation.getCurrentInstallation().objectId ?: return println("!! the installation isn't saved")
        val url = app.getString(R.string.parse_url_server, app.getString(R.string.parse_app_id)) + "classes/_Installation/$id"
        println("** installation on the stand-in: " + URL(url).openConnection().apply {
            setRequestProperty("X-Parse-Application-Id", app.getString(R.string.parse_app_id)) }.getInputStream().reader().readText())
        val answer = FirebaseMessaging.getInstance().token
        // Waits at most 600 × 50 ms, about 30 s, idling the main looper so the task's callbacks
        // can complete it.
        for (i in 0 until 600) if (!answer.isComplete) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
        println("** token answer: " + if (!answer.isComplete) "none" else if (answer.isSuccessful) answer.result else "failed: ${answer.exception}")
        println("** token the app registered: ${ParseFCM.registeredToken}")
        println("** token in the app's preference: " + app.getSharedPreferences("DEVICE_TOKEN_PREFERENCE", 0).getString("DEVICE_TOKEN_VALUE", null))
        // Only members with at least one push token are listed.
        println("** push tokens on the club server: " + StubStore.members(server).filterValues { it.getAsJsonObject("pushTokens")?.size() ?: 0 > 0 }
            .mapValues { it.value.getAsJsonObject("pushTokens").keySet() })
    }

    /**
     * The phone opens what the app started: an activity of the app (created, started, resumed) or something outside
     * it; the screen below is paused and stopped.
     */
    private fun open(intent: Intent, requestCode: Int = -1) {
        // A screen that is already finishing isn't paused or stopped again.
        val below = stack.lastOrNull()?.controller?.takeUnless { it.get().isFinishing }?.pause()
        // An intent without a component is outside the app and gets a Screen with no controller.
        // setup() creates, starts and resumes the activity.
        val controller = intent.component?.let { Robolectric.buildActivity(Class.forName(it.className).asSubclass(Activity::class.java), intent).setup() }
        if (controller == null) println("** the app opens outside itself: ${intent.action} ${intent.data ?: ""}")
        // The screen below is stopped only after the new one is up, as Android does: first pause
        // below, then resume the new one, then stop below.
        below?.stop()
        stack.add(Screen(controller, intent, requestCode))
    }

    /** The screen under a closed one comes back: restarted, handed the result it asked for, resumed. */
    private fun comeBack(gone: Screen, resultCode: Int, data: Intent?) {
        // When nothing live is underneath, nothing comes back.
        val below = stack.lastOrNull()?.controller?.takeUnless { it.get().isFinishing } ?: return
        below.restart()
        // A result is delivered only to a start made for a result (request code 0 or more).
        if (gone.requestCode >= 0) shadowOf(below.get()).receiveResult(gone.intent, resultCode, data)
        below.resume().topActivityResumed(true)
    }

    /**
     * Runs the main looper until the screen stops changing (network calls finish on other threads).
     * With [advance] the main looper's clock moves on by [maxMs] as well, so delayed posts and timers fire.
     */
    private fun settle(maxMs: Long, advance: Boolean = false) {
        // Without advance, the loop ends after 10 stable passes in a row (about 500 ms) or after
        // maxMs of wall time. With advance, it always makes maxMs / 50 passes, so `wait 3000`
        // moves the clock 3 s in 60 steps.
        val end = System.currentTimeMillis() + maxMs
        var last = ""
        var stable = 0
        var moved = 0L
        do {
            if (advance) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            else shadowOf(Looper.getMainLooper()).idle()
            followActivities()
            answerPermissions()
            runScheduledJobs(RuntimeEnvironment.getApplication())
            val now = texts().toString()
            // A pass counts as stable only when the shown texts didn't change and no server call
            // is running.
            stable = if (now == last && !busy()) stable + 1 else 0
            last = now
            Thread.sleep(50)
            moved += 50
        } while (if (advance) moved < maxMs else System.currentTimeMillis() < end && stable < 10)
    }

    /** A call to the server is under way: an HTTP call's or a coroutine worker's thread is running (not a hub's socket). */
    private fun busy() = Thread.getAllStackTraces().any { (t, stack) ->
        t.state == Thread.State.RUNNABLE && (t.name.startsWith("OkHttp http") || t.name.startsWith("DefaultDispatcher-worker")) &&
            stack.none { it.className.contains("WebSocket") }
    }

    /**
     * The user grants each runtime permission the top activity (or one of its fragments) asks for; the activity is
     * paused while the phone's permission dialog shows, and resumes after the answer.
     */
    private fun answerPermissions() {
        val activity = top() ?: return
        val request = shadowOf(activity).lastRequestedPermission ?: return
        // add returns false for a request already answered.
        if (!answered.add(request)) return
        val permissions = request.requestedPermissions
        println("** permission granted: ${permissions.joinToString()}")
        val controller = stack.last().controller!!.pause()
        shadowOf(activity.application).grantPermissions(*permissions)
        // Every permission asked for is granted, none denied.
        activity.onRequestPermissionsResult(request.requestCode, permissions, IntArray(permissions.size) { PackageManager.PERMISSION_GRANTED })
        controller.resume().topActivityResumed(true)
    }

    /**
     * The phone's part: opens what the app started; a finished activity closes, handing its result to the one below,
     * which comes back.
     */
    private fun followActivities() {
        // nextStartedActivity consumes the intent, so each start is opened once.
        shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.let { next ->
            // the same start, with the request code it was made with (-1 without a result)
            val requestCode = shadowOf(stack.first().controller!!.get()).nextStartedActivityForResult.requestCode
            // the permission dialog is answered by answerPermissions
            if (next.action != PackageManager.ACTION_REQUEST_PERMISSIONS && stack.last().controller?.let { answerGoogleSignIn(it, next) } != true) open(next, requestCode)
        }
        // The bottom screen is never popped. When it finishes, only the "closed" message below is
        // printed.
        while (stack.size > 1 && top()?.isFinishing == true) {
            val gone = stack.removeAt(stack.size - 1)
            val finished = gone.controller!!.pause()
            comeBack(gone, shadowOf(finished.get()).resultCode, shadowOf(finished.get()).resultIntent)
            // The finished activity is destroyed after the one below has resumed, in Android's
            // order.
            finished.stop().destroy()
        }
        if (stack.isNotEmpty() && top()?.isFinishing == true) println("** the app closed")
    }

    /** The top activity's window, or only the dialog showing over it: a dialog takes the taps and the screen. */
    private fun roots(): List<View> = listOfNotNull(topDialog()?.window?.decorView ?: top()?.window?.decorView)

    /**
     * Only dialogs belonging to the top activity count, so a dialog left by an activity lower in
     * the stack doesn't take taps.
     */
    private fun topDialog(): Dialog? = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && activityOf(it.context) === top() }

    /**
     * Follows the chain of base contexts, because a dialog's context may wrap its activity.
     */
    private fun activityOf(context: Context?): Activity? =
        generateSequence(context) { (it as? ContextWrapper)?.baseContext }.firstOrNull { it is Activity } as? Activity

    /** The shown view with that id or text; `<id or text>#n` takes the n-th of them. */
    private fun find(key: String): View? {
        // "OK#2" gives name "OK" and n = 2. Without "#n", the first match is used.
        val (name, nth) = Regex("(.+)#(\\d+)").matchEntire(key)?.destructured?.let { (k, n) -> k to n.toInt() } ?: (key to 1)
        // a number is a text (a day, a seat), not a resource id
        val byId = top()?.resources?.getIdentifier(name, "id", top()?.packageName)?.takeIf { it != 0 && !name.all(Char::isDigit) }
        for (root in roots().reversed()) {
            val found = all(root).filter {
                // Text matching ignores case and looks only at TextViews, including buttons and
                // fields.
                it.isShown && if (byId != null) it.id == byId else it is TextView && it.text.toString().equals(name, ignoreCase = true)
            }.getOrNull(nth - 1)
            if (found != null) return found
        }
        return null
    }

    /**
     * A finger on a view presses the nearest clickable view under it (the view or one of its parents), or the item
     * of a list or grid it lies in; a disabled view doesn't react.
     */
    private fun tap(key: String, view: View) {
        // Rows of a list are often not clickable themselves, so a direct child of an AdapterView
        // also stops the climb.
        val target = generateSequence(view) { it.parent as? View }
            .firstOrNull { it.isClickable || it.parent is AdapterView<*> } ?: view
        if (!target.isEnabled || !view.isEnabled) return println("!! '$key' is disabled")
        val list = target.parent as? AdapterView<*>
        // A non-clickable row is pressed through the list, so its OnItemClickListener gets the
        // position and id.
        if (list != null && !target.isClickable) {
            val position = list.getPositionForView(target)
            list.performItemClick(target, position, list.getItemIdAtPosition(position))
        } else target.performClick()
    }

    private fun all(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())

    private fun texts(): List<String> = roots().flatMap { all(it) }.filter { it.isShown && (it is TextView || it is WebView || it is LineChart) }.map { v ->
        val id = if (v.id != View.NO_ID) runCatching { v.resources.getResourceEntryName(v.id) }.getOrDefault("?") else "-"
        val t = v as? TextView ?: return@map "[$id] " + shown(v)
        "[$id] " + (t.text?.toString()?.takeIf { it.isNotEmpty() } ?: t.hint?.let { "(hint) $it" } ?: "")
    }

    /** A step's header; what the step causes is printed under it. */
    private fun header(title: String) = println("== step ${++step}: $title")

    private fun show() {
        println("   (screen: ${top()?.javaClass?.simpleName ?: "outside the app"})")
        texts().forEach { println("   $it") }
        // Only the latest toast is printed, even when several were shown since the last step.
        if (ShadowToast.shownToastCount() > toasts) println("   toast: ${ShadowToast.getTextOfLatestToast()}")
        toasts = ShadowToast.shownToastCount()
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)).allNotifications.filter { posted.add(it) }.forEach {
            println("   notification posted: ${it.extras.getCharSequence(Notification.EXTRA_TITLE)}: ${it.extras.getCharSequence(Notification.EXTRA_TEXT)}")
        }
        roots().lastOrNull()?.let { root ->
            if (root.width > 0 && root.height > 0) {
                val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
                root.draw(Canvas(bitmap))
                FileOutputStream(File(out, "step-$step.png")).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            }
        }
    }
}

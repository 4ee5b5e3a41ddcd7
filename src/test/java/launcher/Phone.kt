package launcher

import android.app.Activity
import android.app.Application
import android.app.Service
import android.app.job.JobScheduler
import android.content.ContentProvider
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.Camera
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.webkit.WebView
import androidx.core.app.JobIntentService
import com.github.mikephil.charting.charts.LineChart
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.internal.SignInConfiguration
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity
import com.google.android.gms.auth.api.signin.internal.zbn
import com.google.android.gms.cloudmessaging.Rpc
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.util.ReflectionHelpers
import java.net.HttpURLConnection
import java.net.URL
import java.util.WeakHashMap

/** The phone is online: its active network reaches the internet (Robolectric's default counts as offline). */
fun online(ctx: Context) {
    val cm = ctx.getSystemService(ConnectivityManager::class.java)
    val caps = ShadowNetworkCapabilities.newInstance()
    shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    // Robolectric's default counts as offline, so the app's connectivity checks would fail without
    // the INTERNET capability on the active network.
    shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
}

/**
 * The phone's Google account (a plain stand-in for Play services' sign-in screen): when the app opens Google sign-in
 * (GoogleSignIn.requestPermissions), the account grants the scopes asked for, becomes the signed-in account and goes
 * back to the app, which pauses while the screen is up and resumes after the answer. False for any other intent.
 * (The calls into play-services-auth 20.7.0 use its own short internal names.)
 */
fun answerGoogleSignIn(screen: ActivityController<out Activity>, request: Intent): Boolean {
    val app = screen.get()
    if (request.component?.className != SignInHubActivity::class.java.name) return false
    // A sign-in intent without the "config" bundle throws here instead of returning false.
    val options = request.getBundleExtra("config")!!.getParcelable<SignInConfiguration>("config")!!.zba()
    val email = "owner@phone.test"
    // The id is "1" followed by the unsigned hash of the email, so every run gives the same
    // account id. The expiry is in seconds, one hour from now.
    val account = GoogleSignInAccount.zaa("1" + email.hashCode().toUInt(), null, email, "Phone Owner", "Phone", "Owner", null,
        System.currentTimeMillis() / 1000 + 3600, email, options.scopes.toSet())
    println("** Google account $email grants ${options.scopes.joinToString()}")
    // Pausing before the result and resuming after it follows the order the app sees when a real
    // sign-in screen covers it.
    screen.pause()
    zbn.zbc(app).zbe(options, account)
    shadowOf(app).receiveResult(request, Activity.RESULT_OK, Intent().putExtra("googleSignInAccount", account))
    screen.resume().topActivityResumed(true)
    return true
}

/**
 * The phone's job scheduler: runs each job the app scheduled for a JobIntentService (JobIntentService.enqueueWork), its
 * work on a worker thread as the service's own would, and ends the service after it. (Robolectric keeps the job but not
 * its work item, so the work is an intent for the service.)
 */
fun runScheduledJobs(app: Application) {
    val scheduler = app.getSystemService(JobScheduler::class.java)
    for (job in scheduler.allPendingJobs) {
        // Every pending job is cancelled before it runs, so the next settle pass doesn't run it
        // again. Jobs for services that aren't JobIntentServices are dropped without running.
        scheduler.cancel(job.id)
        val cls = Class.forName(job.service.className)
        if (!JobIntentService::class.java.isAssignableFrom(cls)) continue
        println("** the phone runs the job ${cls.simpleName}")
        val service = Robolectric.buildService(cls.asSubclass(Service::class.java)).create()
        // The work runs off the main thread. The destroy is posted to the main looper, so it
        // happens on the next idle and after onHandleWork returns.
        Thread {
            ReflectionHelpers.callInstanceMethod<Any>(service.get(), "onHandleWork",
                ReflectionHelpers.ClassParameter.from(Intent::class.java, Intent().setComponent(job.service)))
            Handler(Looper.getMainLooper()).post { service.destroy() }
        }.start()
    }
}

/**
 * The phone starts the content providers its manifest declares, as it does at the app's start (Robolectric
 * doesn't): FirebaseInitProvider initialises the default FirebaseApp from the google-services values. The phone's
 * Play services answer the app's token requests from then on (tokenService).
 */
fun startProviders(ctx: Context) {
    // Providers with a higher initOrder start first. A manifest without providers starts none.
    ctx.packageManager.getPackageInfo(ctx.packageName, PackageManager.GET_PROVIDERS).providers?.sortedByDescending { it.initOrder }
        ?.forEach { Robolectric.buildContentProvider(Class.forName(it.name).asSubclass(ContentProvider::class.java)).create(it) }
    // This has to come after the providers, because FirebaseMessaging.getInstance needs the
    // default FirebaseApp that FirebaseInitProvider sets up.
    tokenService(ctx)
}

/**
 * The phone's Play services token service (a plain stand-in for Play services' program and Google's server behind it):
 * the token request the Firebase library sends them (play-services-cloud-messaging's Rpc.send, the Rpc that
 * firebase-messaging 22.0.0 keeps in its GmsRpc) is answered with a token made for that request: the app's
 * installation id and a hash of it with the sender (printed).
 */
fun tokenService(ctx: Context) {
    val playServices = object : Rpc(ctx) {
        override fun send(request: Bundle): Task<Bundle> {
            val id = request.getString("appid")
            // With appid "A" and sender "S" the token is "A:" followed by the base-36 unsigned
            // hash of "A/S". The same request always gets the same token.
            val token = "$id:" + "$id/${request.getString("sender")}".hashCode().toUInt().toString(36)
            println("** Play services answer the token request: $token")
            return Tasks.forResult(Bundle().apply { putString("registration_id", token) })
        }
    }
    // Only the rpc inside this FirebaseMessaging instance's gmsRpc is replaced.
    ReflectionHelpers.setField(ReflectionHelpers.getField<Any>(FirebaseMessaging.getInstance(), "gmsRpc"), "rpc", playServices)
}

/** The phone has a back camera (Robolectric's camera shadow). */
fun camera(ctx: Context) {
    shadowOf(ctx.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA, true)
    ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK })
}

/** What a view that isn't a text shows: a WebView's page, a chart's lines (label: x=y points). */
fun shown(v: View): String = when (v) {
    is WebView -> "(web) " + page(v)
    is LineChart -> "(chart) " + (v.data?.dataSets?.joinToString(" | ") { set ->
        "${set.label ?: ""}: " + set.entries.joinToString(" ") { "${it.x}=${it.y}" } } ?: "no data")
    else -> ""
}

/**
 * Weak keys let the cache go with its WebView. The value pairs the loaded URL with the text shown
 * for it.
 */
private val pages = WeakHashMap<WebView, Pair<String, String>>()

/**
 * The phone's web engine, plainly: the page a WebView was told to load is fetched once (its status and text are
 * what it shows) and the WebView's client hears that the page finished.
 */
fun page(web: WebView): String {
    val url = shadowOf(web).lastLoadedUrl ?: return ""
    // The cache is used only while the same URL is still loaded, so a new load fetches again.
    pages[web]?.takeIf { it.first == url }?.let { return it.second }
    val c = URL(url).openConnection() as HttpURLConnection
    // A status of 400 or more reads the error stream, and a missing stream reads as empty.
    // "<p>Hi</p>\n<b>you</b>" with status 200 shows "200 Hi you". Any exception is shown as
    // "failed: …".
    val text = runCatching { c.responseCode.toString() + " " + ((if (c.responseCode < 400) c.inputStream else c.errorStream)
        ?.bufferedReader()?.readText().orEmpty()).replace(Regex("<[^>]*>"), " ").replace(Regex("\\s+"), " ").trim() }
        .getOrElse { "failed: $it" }
    pages[web] = url to "$url -> $text"
    // The client hears onPageFinished once per fetch and never on a cache hit.
    shadowOf(web).webViewClient?.onPageFinished(web, url)
    return pages[web]!!.second
}

/** The club server ends the session the app holds (as a server does when a session runs out); the app keeps the token. */
fun expireSession(ctx: Context) {
    // Without a stored token, the logout is still sent with an empty one.
    val token = ctx.getSharedPreferences("PreferenciaLogin", Context.MODE_PRIVATE).getString("accessToken", "")
    val c = URL("http://127.0.0.1:8089/api/logout").openConnection() as HttpURLConnection
    c.requestMethod = "POST"; c.doOutput = true
    c.setRequestProperty("Content-Type", "application/json")
    c.outputStream.use { it.write("""{"accessToken":"$token"}""".toByteArray()) }
    // Reading responseCode sends the request.
    println("** the club server ends the session: ${c.responseCode}")
}

package launcher

import android.content.ContentProvider
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.Camera
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.webkit.WebView
import com.github.mikephil.charting.charts.LineChart
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.net.HttpURLConnection
import java.net.URL
import java.util.WeakHashMap

/** The phone is online: its active network reaches the internet (Robolectric's default counts as offline). */
fun online(ctx: Context) {
    val cm = ctx.getSystemService(ConnectivityManager::class.java)
    val caps = ShadowNetworkCapabilities.newInstance()
    shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
}

/**
 * The phone starts the content providers its manifest declares, as it does at the app's start (Robolectric
 * doesn't): FirebaseInitProvider initialises the default FirebaseApp from the google-services values.
 */
fun startProviders(ctx: Context) {
    ctx.packageManager.getPackageInfo(ctx.packageName, PackageManager.GET_PROVIDERS).providers?.sortedByDescending { it.initOrder }
        ?.forEach { Robolectric.buildContentProvider(Class.forName(it.name).asSubclass(ContentProvider::class.java)).create(it) }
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

private val pages = WeakHashMap<WebView, Pair<String, String>>()

/**
 * The phone's web engine, plainly: the page a WebView was told to load is fetched once (its status and text are
 * what it shows) and the WebView's client hears that the page finished.
 */
fun page(web: WebView): String {
    val url = shadowOf(web).lastLoadedUrl ?: return ""
    pages[web]?.takeIf { it.first == url }?.let { return it.second }
    val c = URL(url).openConnection() as HttpURLConnection
    val text = runCatching { c.responseCode.toString() + " " + ((if (c.responseCode < 400) c.inputStream else c.errorStream)
        ?.bufferedReader()?.readText().orEmpty()).replace(Regex("<[^>]*>"), " ").replace(Regex("\\s+"), " ").trim() }
        .getOrElse { "failed: $it" }
    pages[web] = url to "$url -> $text"
    shadowOf(web).webViewClient?.onPageFinished(web, url)
    return pages[web]!!.second
}

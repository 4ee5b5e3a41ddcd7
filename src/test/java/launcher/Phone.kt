package launcher

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.webkit.WebView
import com.github.mikephil.charting.charts.LineChart
import org.robolectric.Shadows.shadowOf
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

/** The club server ends the session the app holds (as a server does when a session runs out); the app keeps the token. */
fun expireSession(ctx: Context) {
    val token = ctx.getSharedPreferences("PreferenciaLogin", Context.MODE_PRIVATE).getString("accessToken", "")
    val c = URL("http://127.0.0.1:8089/api/logout").openConnection() as HttpURLConnection
    c.requestMethod = "POST"; c.doOutput = true
    c.setRequestProperty("Content-Type", "application/json")
    c.outputStream.use { it.write("""{"accessToken":"$token"}""".toByteArray()) }
    println("** the club server ends the session: ${c.responseCode}")
}

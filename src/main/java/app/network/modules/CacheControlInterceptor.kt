/*
 * Sets a Cache-Control header on each GET request based on whether the device reports an
 * internet-capable network, then forwards the request; other methods pass through unchanged.
 */
package app.network.modules

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import okhttp3.Interceptor
import okhttp3.Response

class CacheControlInterceptor(private val context: Context) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        if (request.method() == "GET") {
            val cm =
                (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
            // From API 23, having no active network or no capabilities counts as offline.
            val online = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                cm.activeNetwork?.let { active ->
                    val caps = cm.getNetworkCapabilities(active)
                    caps?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
                } ?: false
            } else {
                @Suppress("DEPRECATION")
                cm.activeNetworkInfo?.isConnectedOrConnecting == true
            }
            // Online: short-lived cache; offline: serve only from cache, accepting slightly stale data
            request = if (online) {
                // header() replaces any Cache-Control value already present; max-age=20 allows a
                // cached response up to 20 seconds old.
                request.newBuilder()
                    .header("Cache-Control", "public, max-age=20")
                    .build()
            } else {
                // only-if-cached keeps the request off the network; max-stale=60 accepts a cached
                // response up to 60 seconds past its expiry.
                request.newBuilder()
                    .header("Cache-Control", "public, only-if-cached, max-stale=60")
                    .build()
            }
        }
        return chain.proceed(request)
    }

}

/*
 * Retrofit GET for an ExternalApp; every entry of the headers map becomes a request header.
 */
package app.remote.api

import com.zalnerix.common.entities.api.ExternalApp
import kotlinx.coroutines.Deferred
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Url

interface ExternalAppApi {
    @GET
    fun getExternalApp(
        @Url url: String,
        @HeaderMap headers: Map<String, String>
    ): Deferred<ExternalApp>
}

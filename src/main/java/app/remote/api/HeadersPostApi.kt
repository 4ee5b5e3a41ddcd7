/*
 * POST whose request carries only caller-built headers; since no body is declared, Retrofit sends
 * an empty one.
 */
package app.remote.api

import kotlinx.coroutines.Deferred
import retrofit2.Response
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Url

interface HeadersPostApi {
    @POST
    fun postWithHeaders(
        @Url url: String,
        @HeaderMap headers: Map<String, String>
    ): Deferred<Response<Unit>>
}

/*
 * POST that sends a Password body plus caller-built headers to the given URL. It returns the raw
 * Response rather than a decoded body.
 */
package app.remote.api

import com.zalnerix.common.entities.api.Password
import kotlinx.coroutines.Deferred
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Url

interface PasswordApi {
    @POST
    fun updatePassword(
        @Url urlPassword: String,
        @HeaderMap headers: Map<String, String>,
        @Body password: Password
    ): Deferred<Response<Unit>>
}

/*
 * POST that sends LogoutParams as the body and returns the raw Response, leaving status handling
 * to the caller.
 */
package app.remote.api

import com.zalnerix.common.entities.api.LogoutParams
import kotlinx.coroutines.Deferred
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

interface LogoutApi {
    @POST
    fun logout(
        @Url urlRaw: String,
        @Body logoutParams: LogoutParams,
    ): Deferred<Response<Unit>>
}

/*
 * POSTs with no body to the given URL and returns Response<Unit>, so callers read the HTTP status
 * code themselves.
 */
package app.common.remote.api.booking

import kotlinx.coroutines.Deferred
import retrofit2.Response
import retrofit2.http.POST
import retrofit2.http.Url

interface BookingActionApi {

    @POST
    fun confirmBooking(
        @Url url: String
    ): Deferred<Response<Unit>>
}

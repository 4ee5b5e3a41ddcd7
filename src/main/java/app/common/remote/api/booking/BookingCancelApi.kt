/*
 * Sends an HTTP DELETE to the given URL and reads no response content.
 */
package app.common.remote.api.booking

import kotlinx.coroutines.Deferred
import retrofit2.http.DELETE
import retrofit2.http.Url

interface BookingCancelApi {

    @DELETE
    fun deleteBooking(
        @Url url: String
    ): Deferred<Unit>

}

/*
 * GETs the full URL the caller passes and parses the response body into ReservationHistoryData,
 * returned as a Deferred.
 */
package app.common.remote.api.booking

import com.zalnerix.common.entities.api.booking.ReservationHistoryData
import kotlinx.coroutines.Deferred
import retrofit2.http.GET
import retrofit2.http.Url

interface ReservationHistoryApi {

    @GET
    fun getReservationHistory(
        @Url url: String
    ): Deferred<ReservationHistoryData>
}

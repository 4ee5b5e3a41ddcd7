/*
 * POSTs BookingParams, serialized by Retrofit's converter, to a URL the caller builds; the Unit
 * result carries no data, so only success or failure counts.
 */
package app.common.remote.api.booking

import com.zalnerix.common.entities.api.booking.BookingParams
import kotlinx.coroutines.Deferred
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

interface BookingApi {

    @POST
    fun createBooking(
        @Url url: String,
        @Body params: BookingParams
    ): Deferred<Unit>

}

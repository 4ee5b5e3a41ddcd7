/*
 * GETs the full URL the caller passes and converts the response body into BookingPlaces.
 */
package app.common.remote.api.booking

import com.zalnerix.common.entities.api.booking.BookingPlaces
import kotlinx.coroutines.Deferred
import retrofit2.http.GET
import retrofit2.http.Url

interface BookingPlacesApi {
    @GET
    fun getBookingPlaces(
        @Url url: String
    ): Deferred<BookingPlaces>
}

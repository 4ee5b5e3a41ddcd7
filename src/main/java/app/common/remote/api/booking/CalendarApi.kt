/*
 * GETs a full URL the caller supplies, so path and query are built elsewhere, and parses the reply
 * into CalendarData.
 */
package app.common.remote.api.booking

import com.zalnerix.common.entities.api.booking.CalendarData
import kotlinx.coroutines.Deferred
import retrofit2.http.GET
import retrofit2.http.Url

interface CalendarApi {

    @GET
    fun getCalendar(
        @Url url: String
    ): Deferred<CalendarData>

}

/*
 * Sends fitness day data and a device registration to the server, and reads the last sync date.
 * syncDayData posts the whole list of SyncDayDataFit in one request, and getLastSyncDate parses
 * its reply into LastSyncDate. Both POSTs return Response<Unit>, which leaves status handling to
 * the caller.
 */
package app.common.remote.api.health

import com.zalnerix.common.entities.api.LastSyncDate
import com.zalnerix.common.entities.api.RegisterDeviceId
import com.zalnerix.common.entities.api.SyncDayDataFit
import kotlinx.coroutines.Deferred
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

interface FitSyncApi {

    @POST
    fun syncDayData(
        @Url url: String,
        @Body body: ArrayList<SyncDayDataFit>
    ): Deferred<Response<Unit>>

    @GET
    fun getLastSyncDate(
        @Url url: String
    ): Deferred<LastSyncDate>

    @POST
    fun registerDeviceId(
        @Url url: String,
        @Body body: RegisterDeviceId
    ): Deferred<Response<Unit>>
}

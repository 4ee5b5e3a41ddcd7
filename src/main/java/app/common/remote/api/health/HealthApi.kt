/*
 * Posts a SendWeightMeasurementsData body to the given URL and returns the raw Response<Unit>, so
 * the caller judges success from its status code.
 */
package app.common.remote.api.health

import com.zalnerix.common.entities.api.health.SendWeightMeasurementsData
import kotlinx.coroutines.Deferred
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

interface HealthApi {

    @POST
    fun sendWeightMeasurements(
        @Url url: String,
        @Body body: SendWeightMeasurementsData
    ): Deferred<Response<Unit>>
}

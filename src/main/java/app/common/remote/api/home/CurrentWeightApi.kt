/*
 * GETs the given full URL and parses the response body into CurrentWeightData inside a Deferred.
 */
package app.common.remote.api.home

import com.zalnerix.common.entities.api.home.CurrentWeightData
import kotlinx.coroutines.Deferred
import retrofit2.http.GET
import retrofit2.http.Url

interface CurrentWeightApi {

    @GET
    fun getCurrentWeight(
        @Url url: String
    ): Deferred<CurrentWeightData>
}

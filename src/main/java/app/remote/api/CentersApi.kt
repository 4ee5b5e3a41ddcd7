/*
 * Retrofit GET for a CentersDataList; each entry of the caller's map is sent as a request header.
 */
package app.remote.api

import com.zalnerix.common.entities.api.CentersDataList
import kotlinx.coroutines.Deferred
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Url

interface CentersApi {
    @GET
    fun getCenters(
        @Url appThemeURL: String,
        @HeaderMap headersMap: Map<String, String>
    ): Deferred<CentersDataList>
}

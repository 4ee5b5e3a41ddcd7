package app.remote.api

import com.zalnerix.common.entities.api.CentersDataList
import g0.a.g0_2
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Url

/**
 * appThemeURL is sent as the request address, and headersMap adds per-request headers.
 */
interface CentersApi {
    @GET
    fun getCenters(
        @Url appThemeURL: String,
        @HeaderMap headersMap: Map<String, String>
    ): g0_2<CentersDataList>
}

/*
 * Retrofit GET that decodes AdsData from a URL the caller gives in full.
 */
package app.remote.api

import com.zalnerix.common.entities.api.AdsData
import kotlinx.coroutines.Deferred
import retrofit2.http.GET
import retrofit2.http.Url

interface AdsApi {
    @GET
    fun getAds(@Url url: String): Deferred<AdsData>
}

package app.remote.api

import com.zalnerix.common.entities.api.AdsData
import g0.a.g0_2
import retrofit2.http.GET
import retrofit2.http.Url

/**
 * The caller passes the full ads address, which Retrofit resolves against the base URL.
 */
interface AdsApi {
    @GET
    fun getAds(@Url url: String): g0_2<AdsData>
}

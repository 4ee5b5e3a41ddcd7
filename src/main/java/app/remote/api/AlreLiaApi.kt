package app.remote.api

import com.zalnerix.common.entities.api.AlreLiaDbo
import g0.a.g0_2
import retrofit2.http.GET
import retrofit2.http.Url

/**
 * The virtual class data comes from the caller-given url.
 */
interface AlreLiaApi {
    @GET
    fun getAlreLia(
        @Url url: String
    ): g0_2<AlreLiaDbo>
}

/*
 * Retrofit GET endpoint that decodes an AlreLiaDbo, with the full request URL passed at each call.
 */
package app.remote.api

import com.zalnerix.common.entities.api.AlreLiaDbo
import kotlinx.coroutines.Deferred
import retrofit2.http.GET
import retrofit2.http.Url

interface AlreLiaApi {
    @GET
    fun getAlreLia(
        @Url url: String
    ): Deferred<AlreLiaDbo>
}

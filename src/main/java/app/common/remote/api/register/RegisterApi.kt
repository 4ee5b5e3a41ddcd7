/*
 * Sign-up endpoints: signUp posts RegisterData and parses SignUpResponse. getRegisterCenters and
 * confirmRegister return Response<Unit>, so callers read the status.
 */
package app.common.remote.api.register

import com.zalnerix.common.entities.api.register.RegisterData
import com.zalnerix.common.entities.api.register.SignUpResponse
import com.zalnerix.common.entities.api.register.centers.CentersToRegister
import kotlinx.coroutines.Deferred
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Url

interface RegisterApi {

    @POST
    fun signUp(@Url url: String, @Body body: RegisterData): Deferred<SignUpResponse>

    /**
     * HeaderMap adds each map entry as a request header for this call only; an empty map adds
     * none.
     */
    @GET
    fun getCentersToRegister(
        @Url url: String,
        @HeaderMap headers: Map<String, String>
    ): Deferred<CentersToRegister>

    @GET
    fun getRegisterCenters(
        @Url url: String
    ): Deferred<Response<Unit>>

    @POST
    fun confirmRegister(@Url url: String): Deferred<Response<Unit>>
}

/*
 * Two POST logins to caller-given URLs: login sends a User with extra headers and decodes
 * LoginData. autoLogin sends an AutoLoginUser with no extra headers.
 */
package app.remote.api

import com.zalnerix.common.entities.api.AutoLoginUser
import com.zalnerix.common.entities.api.LoginData
import com.zalnerix.common.entities.api.Response
import com.zalnerix.common.entities.api.User
import kotlinx.coroutines.Deferred
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Url

interface LoginApi {
    @POST
    fun login(
        @Url urlRaw: String,
        @HeaderMap headers: Map<String, String>,
        @Body user: User
    ): Deferred<LoginData>

    /**
     * This Response is the imported entity class, decoded from the reply body, not Retrofit's
     * wrapper.
     */
    @POST
    fun autoLogin(
        @Url url: String,
        @Body user: AutoLoginUser
    ): Deferred<Response>

}

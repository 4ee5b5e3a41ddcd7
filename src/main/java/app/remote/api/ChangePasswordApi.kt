/*
 * Retrofit POST that sends ChangePasswordParameters as the converted request body to a
 * caller-given URL and decodes a ChangePassword reply.
 */
package app.remote.api

import com.zalnerix.common.entities.api.ChangePassword
import com.zalnerix.common.entities.api.ChangePasswordParameters
import kotlinx.coroutines.Deferred
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

interface ChangePasswordApi {
    @POST
    fun changePassword(
        @Url urlRaw: String,
        @Body changePasswordParameters: ChangePasswordParameters
    ): Deferred<ChangePassword>
}

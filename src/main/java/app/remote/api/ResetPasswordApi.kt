/*
 * POST that sends ParamsResetPassword as the request body to a caller-given URL and decodes the
 * reply into ResultResetPassword.
 */
package app.remote.api

import com.zalnerix.common.entities.api.ParamsResetPassword
import com.zalnerix.common.entities.api.ResultResetPassword
import kotlinx.coroutines.Deferred
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

interface ResetPasswordApi {
    @POST
    fun resetPassword(
        @Url urlRaw: String,
        @Body paramsResetPassword: ParamsResetPassword
    ): Deferred<ResultResetPassword>
}

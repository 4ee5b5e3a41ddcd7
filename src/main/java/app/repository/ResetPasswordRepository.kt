/*
 * Posts a user's email and new password to the reset-password endpoint and returns the server's
 * ResultResetPassword wrapped in Result.
 */
package app.repository

import android.content.Context
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.ParamsResetPassword
import com.zalnerix.common.entities.api.ResultResetPassword
import app.common.result.Result
import app.remote.api.ResetPasswordApi

open class ResetPasswordRepository(
    private val context: Context,
    private val resetPasswordApi: ResetPasswordApi
) {

    suspend fun resetPassword(userEmail: String, password: String): Result<ResultResetPassword> {
        return try {
            val urlBase: String = context.getString(R.string.url_base)
            val endpoint: String = context.getString(R.string.endpoint_post_reset_password)
            val params: ParamsResetPassword = ParamsResetPassword(userEmail, password)
            // Any exception, including network or HTTP errors raised by await, becomes
            // Result.Failure. The email and password go out without any checks here.
            val result = resetPasswordApi.resetPassword(urlBase + endpoint, params).await()
            Result.Success(result)
        } catch (e: Exception) {
            Result.Failure(e)
        }
    }
}

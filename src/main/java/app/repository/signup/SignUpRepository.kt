/*
 * Wraps the sign-up calls against the members and center base URLs: checking an email, listing
 * centers open for sign-up, resending the verification email and registering. Each method joins a
 * base string resource with an endpoint resource, formatted with arguments where needed, and
 * awaits the RegisterApi call. It reports the outcome as a Result and catches exceptions as
 * Failure. existsEmail and sendNewVerifyEmail also check the HTTP status and accept only 200.
 */
package app.repository.signup

import android.content.Context

import com.google.gson.Gson
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.ErrorArray
import com.zalnerix.common.entities.api.register.RegisterData
import com.zalnerix.common.entities.api.register.SignUpResponse
import com.zalnerix.common.entities.api.register.centers.CentersToRegister

import app.common.result.Result
import app.common.remote.api.register.RegisterApi

class SignUpRepository constructor(
    private val context: Context,
    private val signUpApi: RegisterApi
) {

    /**
     * Returns Success(Unit) only for status 200. For any other code, the Failure carries the first
     * entry of the parsed error list, or null when there is no error body.
     */
    suspend fun existsEmail(email: String, idTg: String): Result<*> {
        return try {
            val urlBase = context.getString(R.string.url_base_members)
            val urlEndpoint = context.getString(
                R.string.endpoint_exists_email, email, idTg
            )
            val url = "$urlBase$urlEndpoint"
            val emailResponse = signUpApi.getRegisterCenters(url).await()

            if (emailResponse.code() == 200) {
                Result.Success(Unit)
            } else {
                val result = Result.Failure(
                    Throwable(),
                    emailResponse.errorBody()?.string()?.let { json ->
                        val gson = Gson()
                        val errorArray = gson.fromJson(json, ErrorArray::class.java)
                        // An empty errors list makes this index throw; the outer catch then
                        // returns Failure with a null second argument instead of the server
                        // message.
                        errorArray.errors[0]
                    })
                result
            }
        } catch (e: Exception) {
            Result.Failure(e, null)
        }
    }

    suspend fun getCenterToSignUp(): Result<CentersToRegister>{
        return try {
            val urlBase = context.getString(R.string.url_base_tg_center)
            val urlEndpoint = context.getString(R.string.endpoint_center_to_sign_up)
            val url = "$urlBase$urlEndpoint"
            // An empty idTgCustom resource falls back to idTgCustomSignUp, and whichever value
            // wins is sent in the X-idtgcustom header.
            val idTgCustom = context.getString(R.string.idTgCustom).let {
                if (it == "") context.getString(R.string.idTgCustomSignUp) else it
            }
            val headers = mapOf("X-idtgcustom" to idTgCustom)
            val register = signUpApi.getCentersToRegister(url, headers).await()
            Result.Success(register)
        } catch (e: Exception) {
            Result.Failure(e, null)
        }
    }

    suspend fun sendNewVerifyEmail(): Result<Unit>{
        return try {
            val urlBase = context.getString(R.string.url_base_members)
            val urlEndpoint =
                context.getString(R.string.endpoint_send_new_verify_email)
            val url = "$urlBase$urlEndpoint"
            val signUpResponse =
                signUpApi.confirmRegister(url).await()
            if (signUpResponse.code() == 200) {
                Result.Success(Unit)
            } else {
                // Any status other than 200, such as 400, yields Failure with a bare Throwable and
                // no message.
                Result.Failure(Throwable(), null)
            }
        } catch (e: Exception) {
            Result.Failure(e, null)
        }
    }

    suspend fun signUp(data: RegisterData, centerId: String): Result<SignUpResponse>{
        val signUpResponse = try {
            val urlBase = context.getString(R.string.url_base_members)
            val urlEndpoint = context.getString(R.string.endpoint_sign_up, centerId)
            val url = "$urlBase$urlEndpoint"
            val signUpResponse = signUpApi.signUp(url, data).await()
            Result.Success(signUpResponse)
        } catch (e: java.lang.Exception) {
            Result.Failure(e, null)
        }
        return signUpResponse
    }
}

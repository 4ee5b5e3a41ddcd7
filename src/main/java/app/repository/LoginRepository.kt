/*
 * Calls the login endpoints and stores the session. loginApp and autoLoginApp only return results.
 * Callers pass the data on to saveLoginData or saveLoginDataPreferences, which write the partner
 * id, access token, language and a JSON copy of the centers into login preferences. The two
 * getters read back the stored partner id and access token.
 */
package app.repository

import android.content.Context
import app.common.format.LocaleHelper
import app.common.result.Result
import app.preferences.LoginPreferences
import app.remote.api.LoginApi
import com.google.gson.Gson
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.AutoLoginData
import com.zalnerix.common.entities.api.AutoLoginUser
import com.zalnerix.common.entities.api.ErrorArray
import com.zalnerix.common.entities.api.LoginData
import com.zalnerix.common.entities.api.User
import com.zalnerix.common.entities.api.register.SignUpResponse
import retrofit2.HttpException
import java.util.Locale

class LoginRepository(
    private val context: Context,
    private val loginApi: LoginApi,
    val loginPreferences: LoginPreferences
) {

    suspend fun loginApp(email: String, password: String): Result<Any> {
        try {
            // The device's default language, converted by LocaleHelper, is sent as the
            // language_code query parameter.
            val url = context.resources.getString(R.string.url_base_members) +
                    context.resources.getString(R.string.endpoint_login_app) + "?language_code=" +
                    LocaleHelper.toLocaleTag(Locale.getDefault().language)

            val params = User(
                nickname = email,
                password = password
            )

            val headers = mapOf(
                "x-idtgcustom" to context.getString(R.string.idTgCustom)
            )

            val loginData = loginApi.login(url, headers, params).await()

            return Result.Success(loginData)
        } catch (httpException: HttpException) {
            // HttpException is caught before the generic handler so that a JSON error body can be
            // returned as its first ErrorArray entry alongside the exception.
            val errorBody = httpException.response()?.errorBody()

            if (errorBody != null) {
                // errorBody.string() consumes the body. If the body is not valid ErrorArray JSON
                // or its errors list is empty, the failure is returned without a parsed error.
                try {
                    val errorResponse =
                        Gson().fromJson(errorBody.string(), ErrorArray::class.java)

                    return Result.Failure(httpException, errorResponse.errors[0])
                } catch (exception: Exception) {
                    return Result.Failure(httpException)
                }
            }

            return Result.Failure(httpException)
        } catch (exception: Exception) {
            return Result.Failure(exception)
        }
    }

    fun saveLoginData(loginData: LoginData) {

        loginPreferences.setPartnerId(loginData.idUser)

        loginPreferences.setAccessToken(loginData.token)

        loginPreferences.setLanguage(loginData.codeLanguage)

        // ListCentersRepository.getSavedCenters reads this JSON back.
        loginPreferences.setCenters(Gson().toJson(loginData.centers))
    }

    /**
     * Stores the same four fields as saveLoginData, taken from a sign-up response.
     */
    fun saveLoginDataPreferences(signUpResponse: SignUpResponse) {
        loginPreferences.setPartnerId(signUpResponse.idUser)
        loginPreferences.setAccessToken(signUpResponse.token)
        loginPreferences.setLanguage(signUpResponse.codeLanguage)
        loginPreferences.setCenters(Gson().toJson(signUpResponse.signUpCenters))
    }

    suspend fun autoLoginApp(idUser: String,token: String): Result<AutoLoginData> {
        try {
            val url = context.getString(R.string.url_base_members) +
                    context.getString(R.string.endpoint_external_app_autologin)

            // The constructor takes the token first and the user id second, the reverse of this
            // method's parameters.
            val autoLoginUser = AutoLoginUser(token,idUser)

            val loginData = loginApi.autoLogin(url, autoLoginUser).await()

            // The response's data field is parsed again with Gson into AutoLoginData.
            return Result.Success(Gson().fromJson(loginData.response.data, AutoLoginData::class.java))
        } catch (exception: Exception) {
            return Result.Failure(exception)
        }
    }

    fun getSavedCenters(): Int {
        // Returns the stored partner id, which ListCentersRepository uses to fill its centers
        // endpoint.
        return loginPreferences.getPartnerId()
    }

    fun getSelectedCenterId(): String {
        // Returns the stored access token.
        return loginPreferences.getAccessToken()
    }

}

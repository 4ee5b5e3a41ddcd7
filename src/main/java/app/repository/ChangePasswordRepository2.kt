/*
 * Changes the logged-in member's password on the members service and wraps the outcome in a
 * Result. The URL joins the members base with an endpoint formatted with the stored partner id,
 * and the request carries a fixed custom header and a Password body. Any exception becomes a
 * failure with no error detail.
 */
package app.repository

import android.content.Context
import app.common.result.Result
import app.preferences.LoginPreferences
import app.preferences.SelectedCenterPreferences
import app.remote.api.PasswordApi
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.Password

/**
 * Replaces the member's temporary password with a new one.
 */
open class ChangePasswordRepository2(
  private val context: Context,
  private val changePasswordApi: PasswordApi,
  private val loginPreferences: LoginPreferences,
  private val centerPreferences: SelectedCenterPreferences
) {

  suspend fun createNewPassword(password: String): Result<Unit> {
    return try {
      val url = context.getString(R.string.url_base_members) +
        context.getString(R.string.endpoint_create_new_password, loginPreferences.getPartnerId())
      val headers = mapOf("x-idtgcustom" to context.getString(R.string.idTgCustom))
      // The response is not read; reaching the next line after the await is what counts as
      // success.
      changePasswordApi.updatePassword(url, headers, Password(password)).await()
      Result.Success(Unit)
    } catch (e: Exception) {
      Result.Failure(e, null)
    }
  }
}

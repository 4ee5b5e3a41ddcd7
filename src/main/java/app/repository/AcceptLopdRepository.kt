/*
 * Builds the members URL from string resources and the stored partner id, posts the acceptance
 * flag through the API and wraps the outcome in a Result.
 */
package app.repository

import android.content.Context
import app.common.result.Result
import app.preferences.LoginPreferences
import app.remote.api.NotificationPushLopdApi
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.ParamsNotificationPushLopd

/**
 * Sends the member's acceptance of the data protection terms (LOPD).
 */
open class AcceptLopdRepository(private val context: Context,
                           private val acceptLopdApi: NotificationPushLopdApi,
                           private val loginPreferences: LoginPreferences){

    suspend fun acceptLopd(accept: Boolean): Result<Unit> {
        return try {
            val url = context.getString(R.string.url_base_members) +
                    context.getString(R.string.endpoint_accept_lopd, loginPreferences.getPartnerId())
            val response = acceptLopdApi.pushNotificationLopd(url, ParamsNotificationPushLopd(accept)).await()
            // A non-2xx response becomes a Failure wrapping an HttpException, and the catch below
            // turns any thrown exception, whether from building the URL or from the call, into a
            // Failure too.
            if (response.isSuccessful) Result.Success(Unit) else Result.Failure(retrofit2.HttpException(response), null)
        } catch (e: Exception) {
            Result.Failure(e, null)
        }
    }

}

/*
 * Uploads a weight measurement for the logged-in user at the selected center. The request body is
 * built from the stored access token, the center id and the given data, and posted to the weighing
 * endpoint. The call returns Success(Unit) or a Failure carrying the exception.
 */
package app.health.repository

import android.content.Context
import app.common.result.Result
import app.preferences.LoginPreferences
import app.preferences.SelectedCenterPreferences
import app.common.remote.api.health.HealthApi
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.health.SendWeightMeasurementsData
import com.zalnerix.common.entities.api.health.WeightMeasurementData
import retrofit2.HttpException

open class SendWeightMeasurementsRepository constructor(
    private val context: Context,
    private val sendWeightMeasurementsApi: HealthApi,
    private val loginPreferences: LoginPreferences,
    private val selectedCenterPreferences: SelectedCenterPreferences
) {
    suspend fun sendMeasurements(data: WeightMeasurementData): Result<Unit> {

        return try {
            val accessToken = loginPreferences.getAccessToken()
            // An exception from the preference reads or this conversion is raised inside the try,
            // so it also ends as a Failure instead of escaping.
            val centerId = selectedCenterPreferences.getCenterId().toInt()

            val url = context.getString(R.string.url_base) + context.getString(R.string.endpoint_send_weighing)
            // The measurement data is passed positionally after the two named arguments.
            val body = SendWeightMeasurementsData(
                token = accessToken,
                idCenter = centerId,
                data
            )
            // The response body is discarded; only success or failure of the call matters, and a
            // refused call (an HTTP error status) is a failure.
            val response = sendWeightMeasurementsApi.sendWeightMeasurements(url, body).await()
            // The HttpException thrown here is caught by the catch below and returned as the
            // Failure's exception.
            if (!response.isSuccessful) throw HttpException(response)
            Result.Success(Unit)
        } catch (e: Exception) {
            Result.Failure(e, null)
        }
    }
}

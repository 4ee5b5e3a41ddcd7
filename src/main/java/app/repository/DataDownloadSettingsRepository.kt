/*
 * Requests a data download for the logged-in member through a URL built with the partner id,
 * reporting the outcome through Result.
 */
package app.repository

import android.content.Context
import app.common.result.Result
import app.preferences.LoginPreferences
import app.remote.api.GenericGetApi
import com.proyecto.olympictraining.R

class DataDownloadSettingsRepository(
    private val context: Context,
    private val dataDownloadSettingsApi: GenericGetApi,
    private val loginPreferences: LoginPreferences
) {

    /**
     * Asks the club to send the member's data by e-mail; only the HTTP outcome matters.
     */
    suspend fun getDataDownload(): Result<Unit> {
        return try {
            val url = context.getString(R.string.url_base_members) +
                    context.getString(R.string.endpoint_data_download, loginPreferences.getPartnerId())
            val response = dataDownloadSettingsApi.getGenericResponse(url).await()
            // An unsuccessful reply becomes a Failure whose message is the status code, for
            // example "404"; exceptions end in the catch below.
            if (response.isSuccessful) Result.Success(Unit) else Result.Failure(Throwable(response.code().toString()))
        } catch (e: Exception) {
            Result.Failure(e)
        }
    }
}

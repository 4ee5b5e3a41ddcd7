/*
 * Loads the ads for the selected center from the notifications service and reads, from
 * preferences, the id of the last ad the member closed. The request URL embeds the center id and
 * the current time formatted in UTC.
 */
package app.repository

import android.content.Context
import app.common.result.Result
import app.preferences.AdsPreferences
import app.preferences.SelectedCenterPreferences
import app.remote.api.AdsApi
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.AdsData
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

open class AdsRepository(private val context: Context,
                    private val adsApi: AdsApi,
                    private val centerPreferences: SelectedCenterPreferences,
                    private val adsPreferences: AdsPreferences) {

    suspend fun getAds():Result<AdsData> {
        return try {
            val url = context.getString(R.string.url_base_notifications) +
                    context.getString(R.string.endpoint_get_notifications, centerPreferences.getCenterId(),
                        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").apply {
                            timeZone = TimeZone.getTimeZone("UTC")
                        }.format(Date()))
            // A null body gives a Failure with a bare Exception instead of a Success.
            adsApi.getAds(url).await()?.let {
                Result.Success(it)
            } ?: run {
                Result.Failure(Exception(), null)
            }

        }catch (e: Exception) {
            Result.Failure(e, null)
        }
    }

    /**
     * The id of the last ad the member closed, or -1 when none.
     */
    fun getIdAds(): Int {
        return adsPreferences.preferences.getInt(adsPreferences.idAdsKey, -1)
    }
}

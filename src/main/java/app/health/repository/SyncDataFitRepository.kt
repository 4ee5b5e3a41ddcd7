/*
 * Handles health-data sync against FitSyncApi. registerDeviceId creates a new device id, keeps it
 * in the deviceId field and registers it on the members endpoint. getLastSyncDate and
 * setDeviceDataDays take the device id as a parameter rather than reading the field. Every call
 * returns a Result instead of throwing for any Exception.
 */
package app.health.repository

import android.content.Context
import app.common.result.Result
import app.preferences.DeviceIdPreferences
import app.preferences.LoginPreferences
import app.common.remote.api.health.FitSyncApi
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.LastSyncDate
import com.zalnerix.common.entities.api.RegisterDeviceId
import com.zalnerix.common.entities.api.SyncDayDataFit
import java.util.UUID
import retrofit2.HttpException

class SyncDataFitRepository constructor(
    private val context: Context,
    private val syncHealthApi: FitSyncApi,
    private val loginPreferences: LoginPreferences,
    val deviceIdPreference: DeviceIdPreferences
) {

    /**
     * Null until registerDeviceId runs, and each call replaces it with a new id.
     */
    var deviceId: String? = null

    suspend fun getLastSyncDate(deviceId: String): Result<LastSyncDate> {

        return try {
            // The device id goes straight to the API with no URL built here, unlike
            // registerDeviceId.
            val response = syncHealthApi.getLastSyncDate(deviceId).await()
            Result.Success(response)
        } catch (e: HttpException) {
            Result.Failure(e, null)
        } catch (e: Exception) {
            Result.Failure(e, null)
        }
    }

    fun buildDeviceId(): String {
        // For example, partner id 42 gives "42_" followed by a random UUID, so every call yields a
        // different id.
        return String.format("%s_%s", loginPreferences.getPartnerId(), UUID.randomUUID().toString())
    }

    suspend fun registerDeviceId(): Result<Unit> {

        return try {
            // The field is assigned before the network call, so it keeps the new id even when
            // registration returns Failure.
            deviceId = buildDeviceId()

            val data = RegisterDeviceId(idDevice = deviceId!!)
            val url = context.getString(R.string.url_base_members) +
                    context.getString(R.string.endpoint_register_health_device_id)

            syncHealthApi.registerDeviceId(url, data).await()

            Result.Success(Unit)

        } catch (e: HttpException) {
            Result.Failure(e, null)
        } catch (e: Exception) {
            Result.Failure(e, null)
        }
    }

    suspend fun setDeviceDataDays(deviceId: String, days: ArrayList<SyncDayDataFit>): Result<Unit> {

        return try {

            syncHealthApi.syncDayData(deviceId, days).await()

            Result.Success(Unit)

        } catch (e: HttpException) {
            Result.Failure(e, null)
        } catch (e: Exception) {
            Result.Failure(e, null)
        }
    }
}

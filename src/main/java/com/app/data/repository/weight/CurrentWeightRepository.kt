/*
 * Fetches the member's latest weighing and wraps it in a Result, so callers get either the data or
 * the exception instead of a thrown error.
 */
package com.app.data.repository.weight

import android.content.Context
import app.common.remote.api.home.CurrentWeightApi
import app.common.result.Result
import app.preferences.LoginPreferences
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.home.CurrentWeightData

/**
 * The member's latest weighing.
 */
open class CurrentWeightRepository(
    private val context: Context,
    private val api: CurrentWeightApi,
    private val loginPreferences: LoginPreferences
) {
    suspend fun getCurrentWeight(): Result<CurrentWeightData> {
        return try {
            // The URL is the members base URL followed by the current-weight endpoint, filled in
            // with the partner id from the login preferences.
            val url = context.getString(R.string.url_base_members) + context.getString(
                R.string.endpoint_get_current_weight,
                loginPreferences.getPartnerId()
            )
            Result.Success(api.getCurrentWeight(url).await())
        } catch (e: Exception) {
            // Any exception becomes a Failure, whether it comes from building the URL or from
            // awaiting the call.
            Result.Failure(e)
        }
    }
}

/*
 * Fetches loyalty points and rewards for the user's saved centers. The URL is the base-URL
 * resource followed by an endpoint resource formatted with the saved centers value. The awaited
 * response is returned as Success, and any exception, HTTP or otherwise, becomes a Failure with a
 * null second argument.
 */
package app.repository.loyalty

import android.content.Context
import app.common.result.Result
import app.remote.api.loyalty.LoyaltyPointsApi
import app.repository.LoginRepository
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.loyalty.PointsRewards
import retrofit2.HttpException

class LoyaltyRepository(
    private val context: Context,
    private val loyalyApi: LoyaltyPointsApi,
    private val loginRepository: LoginRepository
) {
    suspend fun getPointsRewards(): Result<PointsRewards> {
        return try {
            val baseUrl = context.getString(R.string.url_base_loyalty)
            val idCenters = loginRepository.getSavedCenters()
            val endpoint = context.getString(
                R.string.endpoint_get_points_rewards,
                idCenters
            )
            // No separator is added here, so the two resources together must form a valid URL.
            val url = "${baseUrl}${endpoint}"

            Result.Success(
                loyalyApi.getPointsRewards(url).await()
            )
        } catch (e: HttpException) {
            Result.Failure(e, null)
        } catch (e: Exception) {
            Result.Failure(e, null)
        }
    }
}

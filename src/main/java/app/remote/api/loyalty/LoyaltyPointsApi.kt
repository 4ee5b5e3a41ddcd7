/*
 * Retrofit GET that decodes PointsRewards for loyalty from a URL supplied whole at call time.
 */
package app.remote.api.loyalty

import com.zalnerix.common.entities.api.loyalty.PointsRewards
import kotlinx.coroutines.Deferred
import retrofit2.http.GET
import retrofit2.http.Url

interface LoyaltyPointsApi {

    @GET
    fun getPointsRewards(
        @Url urlLatin: String
    ): Deferred<PointsRewards>
}

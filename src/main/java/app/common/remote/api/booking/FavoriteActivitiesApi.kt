/*
 * GETs the given full URL and returns the body parsed as FavoriteActivities, wrapped in a Deferred
 * for coroutine callers.
 */
package app.common.remote.api.booking

import com.zalnerix.common.entities.api.booking.FavoriteActivities
import kotlinx.coroutines.Deferred
import retrofit2.http.GET
import retrofit2.http.Url

interface FavoriteActivitiesApi {

    @GET
    fun getFavoriteActivities(
        @Url url: String
    ): Deferred<FavoriteActivities>
}

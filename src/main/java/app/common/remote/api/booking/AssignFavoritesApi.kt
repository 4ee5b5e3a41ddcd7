/*
 * Retrofit interface that POSTs with no body to a full URL given by the caller, and parses the
 * reply into AssignFavoriteActivitiesData inside a Deferred.
 */
package app.common.remote.api.booking

import com.zalnerix.common.entities.api.booking.AssignFavoriteActivitiesData
import kotlinx.coroutines.Deferred
import retrofit2.http.POST
import retrofit2.http.Url

interface AssignFavoritesApi {

    @POST
    fun assignFavoriteActivities(
        @Url url: String
    ): Deferred<AssignFavoriteActivitiesData>
}

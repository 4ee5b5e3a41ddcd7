/*
 * GETs the given full URL and parses the response body into WorkoutResumeData, returned as a
 * Deferred.
 */
package app.common.remote.api.home

import com.zalnerix.common.entities.api.home.WorkoutResumeData
import kotlinx.coroutines.Deferred
import retrofit2.http.GET
import retrofit2.http.Url

interface WorkoutResumeApi {

    @GET
    fun getWorkoutResume(
        @Url url: String
    ): Deferred<WorkoutResumeData>
}

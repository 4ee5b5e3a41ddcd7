/*
 * Two POST writes with request bodies, each sent to a URL the caller builds.
 */
package app.common.remote.api.obsalin

import com.zalnerix.common.entities.api.obsalin.AssignRoutine
import com.zalnerix.common.entities.api.obsalin.WorkoutTemplatesRequest
import kotlinx.coroutines.Deferred
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

interface ObsaLinApi {

    @POST
    fun assignRoutine(
        @Url url: String,
        @Body body: AssignRoutine
    ): Deferred<Response<Unit>>

    /**
     * This Response is the entity type from the common entities package, not retrofit2.Response,
     * so the reply body is parsed rather than read as a status.
     */
    @POST
    fun saveWorkoutTemplate(
        @Url url: String,
        @Body body: WorkoutTemplatesRequest
    ): Deferred<com.zalnerix.common.entities.api.Response>
}

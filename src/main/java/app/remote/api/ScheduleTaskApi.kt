/*
 * Reads a GetSheduleTask from one URL and issues a PUT to another, both supplied whole by the
 * caller.
 */
package app.remote.api

import com.zalnerix.common.entities.api.onboarding.GetSheduleTask
import kotlinx.coroutines.Deferred
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Url

interface ScheduleTaskApi {
    @GET
    fun getScheduleTask(
        @Url urlRaw: String
    ): Deferred<GetSheduleTask>

    /**
     * No body parameter is declared, so Retrofit sends this PUT with an empty body.
     */
    @PUT
    fun putScheduleTask(
        @Url urlRaw: String,
    ): Deferred<Response<Unit>>
}

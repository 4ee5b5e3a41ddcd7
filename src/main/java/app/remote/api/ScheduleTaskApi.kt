package app.remote.api

import com.zalnerix.common.entities.api.onboarding.GetSheduleTask
import g0.a.g0_2
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Url

interface ScheduleTaskApi {
    @GET
    fun getScheduleTask(
        @Url urlRaw: String
    ): g0_2<GetSheduleTask>

    @PUT
    fun putScheduleTask(
        @Url urlRaw: String,
    ): g0_2<Response<Unit>>
}

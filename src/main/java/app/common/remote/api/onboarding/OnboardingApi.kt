/*
 * Declares the onboarding task endpoints: listing tasks, reading task availability and a scheduled
 * task, and scheduling or cancelling a task for a member. Each one goes to a full URL the caller
 * builds.
 */
package app.common.remote.api.onboarding

import com.zalnerix.common.entities.api.onboarding.CancelSheduleTask
import com.zalnerix.common.entities.api.onboarding.GetSheduleTask
import com.zalnerix.common.entities.api.onboarding.OnBoardingTaskList
import com.zalnerix.common.entities.api.onboarding.SheduleTaskMember
import com.zalnerix.common.entities.api.onboarding.TaskAvailabilityList
import kotlinx.coroutines.Deferred
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Url

/**
 * The reads return parsed entities; the writes return Unit, so a refused write fails with an
 * HttpException.
 */
interface OnboardingApi {

    @GET
    fun getOnBoardingTasks(@Url url: String): Deferred<OnBoardingTaskList>

    /**
     * The SheduleTaskMember body is serialized by Retrofit's converter; no reply content is read.
     */
    @POST
    fun scheduleTaskMember(@Url url: String, @Body body: SheduleTaskMember): Deferred<Unit>


    @GET
    fun getTaskAvailability(@Url url: String): Deferred<TaskAvailabilityList>

    /**
     * Cancelling uses PUT with a CancelSheduleTask body rather than DELETE, so the cancel details
     * travel in the request body.
     */
    @PUT
    fun cancelScheduledTask(
        @Url url: String,
        @Body body: CancelSheduleTask
    ): Deferred<Unit>

    @GET
    fun getScheduledTask(@Url url: String): Deferred<GetSheduleTask>

}

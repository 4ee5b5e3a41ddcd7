/*
 * Wraps the onboarding endpoints for induction tasks: cancelling, listing, reading, checking
 * availability and scheduling. Each method joins the members base URL with a formatted endpoint
 * that includes the saved centers from LoginRepository, awaits the API call and wraps the outcome
 * in a Result. Only HttpException is turned into a Failure without detail, and any other exception
 * propagates to the caller.
 */
package app.repository.inductionassistant

import android.content.Context
import app.common.remote.api.onboarding.OnboardingApi
import app.repository.LoginRepository
import app.common.result.Result
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.onboarding.CancelSheduleTask
import com.zalnerix.common.entities.api.onboarding.GetSheduleTask
import com.zalnerix.common.entities.api.onboarding.OnBoardingTaskList
import com.zalnerix.common.entities.api.onboarding.SheduleTaskMember
import com.zalnerix.common.entities.api.onboarding.TaskAvailabilityList
import retrofit2.HttpException

class InductionAssistantRepository(
    private val context: Context,
    private val loginRepository: LoginRepository,
    private val inductionAssistantApi: OnboardingApi
) {
    /**
     * Sends the task id in a CancelSheduleTask body to the schedule-specific endpoint; the
     * response content is ignored, so success is Unit.
     */
    suspend fun cancelSheduleTask(sheduleId: Int, taskById: Int): Result<Unit> {
        return try {
            val url = context.getString(R.string.url_base_members) + context.getString(
                R.string.endpoint_cancel_shedule_task, loginRepository.getSavedCenters(), sheduleId
            )
            val body = CancelSheduleTask(taskById)
            inductionAssistantApi.cancelScheduledTask(url, body).await()
            Result.Success(Unit)
        } catch (e: HttpException) {
            Result.Failure(e, null)
        }
    }

    suspend fun getOnBoardingTasks(): Result<OnBoardingTaskList> {
        return try {
            val url = context.getString(R.string.url_base_members) + context.getString(
                R.string.endpoint_get_onboarding_tasks, loginRepository.getSavedCenters()
            )
            val response = inductionAssistantApi.getOnBoardingTasks(url).await()
            Result.Success(response)
        } catch (e: HttpException) {
            Result.Failure(e, null)
        }
    }

    suspend fun getSheduleTask(sheduleId: Int, taskById: Int): Result<GetSheduleTask> {
        return try {
            // Format arguments fill placeholders by position, and here taskById comes before
            // sheduleId, unlike the cancel and availability endpoints.
            val url = context.getString(R.string.url_base_members) + context.getString(
                R.string.endpoint_get_shedule_task,
                loginRepository.getSavedCenters(),
                taskById,
                sheduleId
            )
            val response = inductionAssistantApi.getScheduledTask(url).await()
            Result.Success(response)
        } catch (e: HttpException) {
            Result.Failure(e, null)
        }
    }

    /**
     * taskById is a String here while the other methods take Int, so it is formatted into the URL
     * as given.
     */
    suspend fun getTaskAvailability(sheduleId: Int, taskById: String): Result<TaskAvailabilityList> {
        return try {
            val url = context.getString(R.string.url_base_members) + context.getString(
                R.string.endpoint_get_task_available, loginRepository.getSavedCenters(), sheduleId, taskById
            )
            val response = inductionAssistantApi.getTaskAvailability(url).await()
            Result.Success(response)
        } catch (e: HttpException) {
            Result.Failure(e, null)
        }
    }

    /**
     * The schedule, task and center ids travel in the SheduleTaskMember body rather than the URL,
     * which carries only the saved centers; the body takes date, sheduleId, centerId and taskById
     * in that order.
     */
    suspend fun sheduleTaskMember(sheduleId: Int, taskById: Int, centerId: Int, date: String): Result<Unit> {
        return try {
            val url = context.getString(R.string.url_base_members) + context.getString(
                R.string.endpoint_shedule_task_member, loginRepository.getSavedCenters()
            )
            val bodyShedule = SheduleTaskMember(date, sheduleId, centerId, taskById)
            inductionAssistantApi.scheduleTaskMember(url, bodyShedule).await()
            Result.Success(Unit)
        } catch (e: HttpException) {
            Result.Failure(e, null)
        }
    }
}

/*
 * Reads and cancels a scheduled staff-assigned task on the members service, identified by
 * idStaffAssignTask. Both calls format their endpoint with loginRepository.getSavedCenters() and
 * the ids, append it to the members base URL, and return a Result.
 */
package app.repository

import android.content.Context
import app.common.result.Result
import app.remote.api.ScheduleTaskApi
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.onboarding.GetSheduleTask
import retrofit2.HttpException

class TaskServiceRepository(
  private val context: Context,
  private val loginRepository: LoginRepository,
  private val taskServiceApi: ScheduleTaskApi
) {

  suspend fun getTaskService(idStaffAssignTask: Int): Result<GetSheduleTask> {
    return try {
      val url = context.getString(R.string.url_base_members) +
        context.getString(
          R.string.endpoint_get_shedule_task_by_idStaffAssignTask,
          loginRepository.getSavedCenters(),
          idStaffAssignTask
        )
      val result = taskServiceApi.getScheduleTask(url).await()
      Result.Success(data = result)
    } catch (e: HttpException) {
      Result.Failure(e, null)
    }
  }

  suspend fun cancelTaskService(idStaffAssignTask: Int, idTask: Int): Result<Unit> {
    return try {
      val url = context.getString(R.string.url_base_members) +
        context.getString(
          R.string.endpoint_cancel_shedule_task_by_idStaffAssignTask,
          loginRepository.getSavedCenters(),
          idStaffAssignTask,
          idTask
        )
      val result = taskServiceApi.putScheduleTask(url).await()
      // The PUT response is not read, so success carries only Unit.
      Result.Success(Unit)
    } catch (e: HttpException) {
      Result.Failure(e, null)
    }

  }

}

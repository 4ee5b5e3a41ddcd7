/*
 * Cancels a task service on the IO dispatcher and reports success as a Boolean through
 * cancelResult, back on the caller's context.
 */
package app.zenvitro.viewmodel

import app.common.result.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ExternalActivityViewModel.cancelExternalActivityCoroutine(idTask : Int,idStaffTask : Int) {
    val result = withContext(Dispatchers.IO) {
        taskServiceRepository.cancelTaskService(idStaffTask, idTask)
    }
    cancelResult.value = result is Result.Success
}

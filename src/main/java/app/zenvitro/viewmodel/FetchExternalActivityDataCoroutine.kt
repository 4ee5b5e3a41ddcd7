/*
 * Loads a task service on the IO dispatcher and posts its data, or null on failure, to taskData.
 */
package app.zenvitro.viewmodel

import app.common.result.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ExternalActivityViewModel.fetchExternalActivityDataCoroutine(idStaff : Int) {
    val result = withContext(Dispatchers.IO) {
        taskServiceRepository.getTaskService(idStaff)
    }
    // If the result is neither Success nor Failure, taskData is left unchanged.
    if (result is Result.Success)
        taskData.value = result.data
    else if (result is Result.Failure)
        taskData.value = null
}

/*
 * Runs checkAssistantConfig(false) on the IO dispatcher, then sets permissionLiveData to true only
 * when the result is Result.Success and to false otherwise.
 */
package app.induction.viewmodels

import app.common.result.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun InductionAssistantListViewModel.cancelInductionAssistant(): Unit {
    val result = withContext(Dispatchers.IO) {
        checkPropertyPermissionRepository.checkAssistantConfig(false)
    }
    val success = result is Result.Success
    permissionLiveData.value = success
}

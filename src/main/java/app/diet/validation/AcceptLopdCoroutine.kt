/*
 * Calls the repository's acceptLOPD off the main thread and publishes true only for
 * Result.Success, otherwise false.
 */
package app.diet.validation

import androidx.lifecycle.viewModelScope
import app.common.result.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun DietLOPDViewModel.acceptLOPD() = viewModelScope.launch {
    lopdAccepted.value = withContext(Dispatchers.IO) {
        dietRepository.acceptLOPD()
    } is Result.Success
}

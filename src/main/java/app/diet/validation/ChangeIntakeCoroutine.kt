/*
 * Changes one intake through the repository on the IO dispatcher, then posts the index paired with
 * the returned intake to intakeUpdated, or null on failure.
 */
package app.diet.validation

import androidx.lifecycle.viewModelScope
import app.common.result.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun DietViewModel.changeIntake(intakeIndex: Int, menuAsNewIntake: Boolean) =
    viewModelScope.launch {
        when (val result = withContext(Dispatchers.IO) {
            dietRepository.changeIntake(intakeIndex, menuAsNewIntake)
        }) {
            is Result.Success -> {
                intakeUpdated.value = Pair(intakeIndex, result.data)
            }

            is Result.Failure -> {
                intakeUpdated.value = null
            }
        }
    }

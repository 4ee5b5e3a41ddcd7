/*
 * Refetches a diet by id and day index off the main thread, then publishes the intake at
 * intakeIndex and the whole diet; failure posts null to intakeUpdated.
 */
package app.diet.validation

import androidx.lifecycle.viewModelScope
import app.common.result.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun DietViewModel.getInkateUpdate(dietId: String, dayIndex: Int, intakeIndex: Int) = viewModelScope.launch {
    when (val result = withContext(Dispatchers.IO) {
        dietRepository.getDietUpdated(dietId, dayIndex)
    }) {
        is Result.Success -> {
            val diet = result.data
            // intakeIndex must lie within diet.intakes, or this throws.
            intakeUpdated.value = Pair(intakeIndex, diet.intakes[intakeIndex])
            this@getInkateUpdate.diet.value = diet
        }

        is Result.Failure -> {
            intakeUpdated.value = null
        }
    }
}

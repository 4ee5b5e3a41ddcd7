/*
 * Runs the repository's intake check on the IO dispatcher, then publishes whether it succeeded
 * paired with the checked intake value.
 */
package app.diet.validation

import app.common.result.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun DietViewModel.validateIntakeCoroutine(intake: Int, isMinimum: Boolean, isMaximum: Boolean) {
    val result = withContext(Dispatchers.IO) {
        dietRepository.validateIntake(
            intake,
            isMinimum,
            isMaximum
        )
    }
    intakeChanged.value = (result is Result.Success) to intake
}

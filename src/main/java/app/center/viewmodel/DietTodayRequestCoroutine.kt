/*
 * Loads the member's diet for the current date on the IO dispatcher, forcing an update, and turns
 * the result into a DietTodayData for dietLiveData. A success with a menu reports the chosen
 * plan's consumed and target kcal. A success without a menu, or with data that is not a
 * DietViewData, sets null. A failure sets a value carrying only the error code when the error is
 * an ErrorData, and null otherwise.
 */
package app.center.viewmodel

import app.common.format.DateUtils
import app.common.result.Result
import com.zalnerix.common.entities.api.ErrorData
import com.zalnerix.common.entities.api.diet.DietViewData
import com.zalnerix.common.entities.uimodel.diary.DietTodayData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun DietTodayViewModel.requestDietToday() {
	val result = withContext(Dispatchers.IO) {
		val currentDate = DateUtils.getCurrentDate()
		dietRepository.requestMemberDietDay(
			date = currentDate,
			forceUpdate = true,
			dietPosition = null,
		)
	}
	when (result) {
		is Result.Success -> {
			val dietSummary = result.data
			if (dietSummary is DietViewData) when (dietSummary.menuDiet) {
				null -> {
					dietLiveData.value = null
				}
				else -> {
					// Position 0 selects workoutDiet; any other value, such as 1, selects
					// restDiet.
					val dietToday = if (dietSummary.dietPosition == 0) {
						dietSummary.menuDiet!!.workoutDiet
					} else {
						dietSummary.menuDiet!!.restDiet
					}
					val kcalsCompleted = dietToday.kcalsCompleted.toInt()
					val kcalsTarget = dietToday.kcalsObjetive.toInt()

					// dietDay comes from the repository's menuDiet, not from the summary.
					dietLiveData.value =
						DietTodayData(
							caloriesConsumed = kcalsCompleted,
							caloriesScore = kcalsTarget,
							dietPosition = dietSummary.dietPosition,
							dietDay = dietRepository.menuDiet
						)
				}
			} else {
				dietLiveData.value = null
			}
		}
		is Result.Failure -> {
			when (val error = result.data) {
				is ErrorData -> {
					dietLiveData.value = DietTodayData(codeError = error.code)
				}
				else -> {
					dietLiveData.value = null
				}
			}
		}
	}
}

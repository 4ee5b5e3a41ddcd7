/*
 * Keeps the diet repository and the value that requestDietToday sets with today's calorie summary
 * or error.
 */
package app.center.viewmodel

import androidx.lifecycle.ViewModel
import app.common.format.SingleLiveEvent
import app.repository.DietRepository
import com.zalnerix.common.entities.uimodel.diary.DietTodayData

class DietTodayViewModel(val dietRepository: DietRepository) : ViewModel() {
	val dietLiveData = SingleLiveEvent<DietTodayData>()
}

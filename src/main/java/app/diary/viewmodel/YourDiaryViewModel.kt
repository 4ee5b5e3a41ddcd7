package app.diary.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.format.SingleLiveEvent
import app.common.result.Result
import app.repository.schedule.ScheduleTaskRepository
import com.zalnerix.common.entities.api.home.DiaryActivityData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Esta clase contiene el código necesario para obtener los datos del diario. Se trata de un
 * objeto [ViewModel] que contiene el código donde se realizan todas las acciones necesarias
 * para completar esta tarea.
 *
 * Esta clase sigue el patrón MVVM en Android. El cual indica que se debe separar el código
 * en vistas, modelos de datos y view models.
 *
 * @property getSheduleTaskRepository Repositorio que maneja los datos del tipo ScheduleTask
 */
class YourDiaryViewModel constructor(
    private val getSheduleTaskRepository: ScheduleTaskRepository
    ) : ViewModel() {

    val diaryData: SingleLiveEvent<DiaryActivityData?> = SingleLiveEvent()

    /**
     * Each call starts a new coroutine, so overlapping calls post their results in the order they
     * complete.
     */
    fun loadYourDiary() {
        viewModelScope.launch {
            // The repository call runs inside withContext(Dispatchers.IO). The value is set after it
            // returns, back in viewModelScope.
            when (val resultDiary = withContext(Dispatchers.IO) { getSheduleTaskRepository.getDiaryActivities() }) {
                is Result.Success -> diaryData.value = resultDiary.data
                is Result.Failure -> diaryData.value = null
            }
        }
    }


}

/*
 * Holds the one-shot events a diet screen observes and loads a diet day. getMemberDietDay queries
 * the repository on the IO dispatcher and routes the outcome to dietData or lopdRequired. The
 * extension functions in this package write intakeUpdated, diet, lopdRequired and dietData.
 */
package app.diet.validation

import androidx.lifecycle.ViewModel
import app.common.format.SingleLiveEvent
import app.common.result.Result
import app.repository.DietRepository
import app.repository.SettingsRepository
import com.zalnerix.common.entities.api.ErrorData
import com.zalnerix.common.entities.api.diet.Diet
import com.zalnerix.common.entities.api.diet.DietViewData
import com.zalnerix.common.entities.api.diet.Intake
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DietViewModel(
    val settings: SettingsRepository,
    val dietRepository: DietRepository) : ViewModel() {

    val lopdRequired = SingleLiveEvent<Boolean>()
    val loading = SingleLiveEvent<Boolean>()
    val dietData = SingleLiveEvent<DietViewData?>()
    val intakeChanged = SingleLiveEvent<Pair<Boolean,Int>>()

    val intakeUpdated = SingleLiveEvent<Pair<Int, Intake>?>()
    val diet = SingleLiveEvent<Diet>()
    val selectedDateLiveData = SingleLiveEvent<Boolean>()

    fun getMemberDietDay(
        date: String,
        isToday: Boolean = true,
        dayIndex: Int? = null
    ) {
        // Launched on GlobalScope, so clearing the ViewModel does not cancel it, unlike the
        // viewModelScope helpers.
        GlobalScope.launch(Dispatchers.Main) {
            when (val result = withContext(Dispatchers.IO) {
                // Defaults are isToday true and dayIndex null; the tab listener passes false and
                // the tab position.
                dietRepository.requestMemberDietDay(date, isToday, dayIndex)
            }) {
                is Result.Success ->
                    (result.data as? DietViewData).apply {
                        dietData.value = this
                    }

                is Result.Failure -> {
                    // Error code 6006 signals that the LOPD has to be accepted first
                    if ((result.data as? ErrorData)?.code == 6006) lopdRequired.value = true
                    else dietData.value = null
                }
            }
        }
    }
}

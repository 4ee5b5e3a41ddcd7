/*
 * Routes already-loaded diet data: a requestLOPD flag raises lopdRequired; otherwise the menu is
 * stored in the repository before dietData is published.
 */
package app.diet.validation

import androidx.lifecycle.viewModelScope
import com.zalnerix.common.entities.api.diet.DietViewData
import kotlinx.coroutines.launch

fun DietViewModel.processDietViewData(dietViewData: DietViewData) {
    viewModelScope.launch {
        if (dietViewData.requestLOPD) lopdRequired.value = true
        else {
            dietRepository.menuDiet = dietViewData.menuDiet
            dietData.value = dietViewData
        }
    }
}

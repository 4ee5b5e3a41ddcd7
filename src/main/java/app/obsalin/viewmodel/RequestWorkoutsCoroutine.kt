/*
 * Extension that loads workout templates on the IO dispatcher. On success it maps them into model,
 * on failure it sets model to null, and in either case it then posts model on modelLiveData.
 */
package app.obsalin.viewmodel

import androidx.lifecycle.viewModelScope
import app.common.result.Result
import com.zalnerix.common.entities.uimodel.obsalin.ObsaLinMapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun ObsaLinViewModel.requestGetListWorkouts() {
    viewModelScope.launch {
        when (val result = withContext(Dispatchers.IO) { repository.getWorkoutTemplates() }) {

            is Result.Success -> {
                model = ObsaLinMapper.getWorkouts(result.data)
            }

            is Result.Failure -> {
                model = null
            }
        }
        modelLiveData.value = model
    }
}

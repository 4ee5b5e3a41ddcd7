/*
 * Fetches centers from the repository on the IO dispatcher, then publishes a successful result to
 * centersLiveData on the calling context.
 */
package app.center.viewmodel

import app.common.result.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun SelectMyCenterViewModel.getCenters() {
	val resultGetCenters = withContext(Dispatchers.IO) { repository.getListCenters() }

	if (resultGetCenters is Result.Success) {
		centersLiveData.value = resultGetCenters.data
	} else if (resultGetCenters is Result.Failure) {

	}
}

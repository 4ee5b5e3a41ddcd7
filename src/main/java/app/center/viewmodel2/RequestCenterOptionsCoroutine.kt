/*
 * Loads the options menu on the IO dispatcher, publishes it on success, and marks options as
 * loaded.
 */
package app.center.viewmodel2

import app.common.result.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class RequestCenterOptionsCoroutine(
	private val viewModel: MainCenterViewModel,
) {
	suspend fun start() {
		val result = withContext(Dispatchers.IO) {
			viewModel.optionsMenuRepository.getOptionsMenu()
		}
		if (result is Result.Success) {
			val options = result.data
			viewModel.optionsMenuLiveData.value = options
		} else if (result is Result.Failure) {
		}
		// This is reached after success or failure, so readiness does not depend on the menu
		// loading.
		viewModel.optionsLoaded.set(true)
		viewModel.notifyIfReady()
	}

}

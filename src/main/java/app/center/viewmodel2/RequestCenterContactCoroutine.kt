/*
 * Loads the center's contact details on the IO dispatcher, runs them through prepareData, posts
 * the result to contactsLiveData, and then marks contacts as loaded for the view model's readiness
 * check.
 */
package app.center.viewmodel2

import app.common.result.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class RequestCenterContactCoroutine(
    private val viewModel: MainCenterViewModel,
) {
    suspend fun start() {
        val result = withContext(Dispatchers.IO) {
            viewModel.contactDetailsRepository.getContactDetailsCenter()
        }
        if (result is Result.Success) {
            val contactDetailsCenter = result.data
            viewModel.contactsLiveData.setValue(
                viewModel.contactDetailsRepository.prepareData(data = contactDetailsCenter)
            )
        } else if (result is Result.Failure) {
        }
        // This runs after a failure too, so a failed load still counts toward readiness.
        viewModel.contactsLoaded.set(true)
        viewModel.notifyIfReady()
    }
}

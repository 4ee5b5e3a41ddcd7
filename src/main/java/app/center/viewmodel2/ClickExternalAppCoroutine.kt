/*
 * Looks up an external app by scheme on the IO dispatcher and routes the outcome into the view
 * model's LiveData. An ExternalApp payload is published, an ErrorData failure posts its message as
 * an error, and any other payload publishes null.
 */
package app.center.viewmodel2

import app.common.result.Result
import com.zalnerix.common.entities.api.ErrorData
import com.zalnerix.common.entities.api.ExternalApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ClickExternalAppCoroutine(
    private val viewModel: MainCenterViewModel,
    private val appId: String
) {
    suspend fun start() {
        // Only the repository lookup leaves the caller's thread; the value writes below run back
        // in the launching coroutine's context.
        val result = withContext(Dispatchers.IO) {
            viewModel.externalAppsRepository.getSchemaExternalApp(scheme = appId)
        }
        if (result is Result.Success) {
            val externalApp = result.data
            if (externalApp is ExternalApp) {
                viewModel.externalAppLiveData.value = externalApp
            } else {
                viewModel.externalAppLiveData.value = null
            }
        } else if (result is Result.Failure) {
            val error = result.data
            if (error is ErrorData) {
                val message = error.message
                viewModel.errorLiveData.value = message
            } else {
                viewModel.externalAppLiveData.value = null
            }
        }
    }

}

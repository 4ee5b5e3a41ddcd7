/*
 * Fetches the categories on the IO dispatcher. On success it stores them and posts them to
 * categoriesLiveData; on failure it posts the error message.
 */
package app.dalvotix.viewmodel

import app.common.result.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun DalvoTixViewModel.requestDalvoTix() {
    when (
        val resultGetVirtual = withContext(Dispatchers.IO) {
            virtualRepository.getVirtual()
        }
    ) {
        is Result.Success -> {
            // Only the first response element's categories are used. An empty response, which
            // makes index 0 throw, becomes an empty list.
            categories = try {
                val response = resultGetVirtual.data
                response[0].categories
            } catch (e: Exception) {
                arrayListOf()
            }
            categoriesLiveData.value = categories
        }
        is Result.Failure -> {
            // The exception's message may be null, and it is posted as is.
            errorLiveData.value = resultGetVirtual.exception.message
        }
    }
}

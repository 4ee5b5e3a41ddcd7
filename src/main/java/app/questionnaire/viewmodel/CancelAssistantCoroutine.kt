/*
 * Turns the assistant config off on the IO dispatcher, then posts false to assistantLiveData.
 */
package app.questionnaire.viewmodel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun cancelAssistant(viewModel: InductionFormViewModel) {
    withContext(Dispatchers.IO) {
        viewModel.checkPropertyPermissionRepository.checkAssistantConfig(false)
    }
    // postValue is thread-safe, so this works whichever dispatcher resumes the caller.
    viewModel.assistantLiveData.postValue(false)
}

/*
 * Fetches the induction questionnaire on IO, stores the result in the view model on success, and
 * signals failure to the UI with a null form event.
 */
package app.questionnaire.viewmodel

import app.common.result.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadInductionForm(viewModel: InductionFormViewModel) {
    val inductionResponse = withContext(Dispatchers.IO) {
        viewModel.inductionQuestionnaireRepository.getInductionQuestionnaire()
    }
    if (inductionResponse is Result.Success) {
        viewModel.form = inductionResponse.data
        viewModel.formLiveData.postValue(inductionResponse.data)
    } else if (inductionResponse is Result.Failure) {
        viewModel.formLiveData.postValue(null)
    }
}

/*
 * Converts the loaded form's pages into a result form, submits it on IO, and posts whether the
 * submission returned Result.Success.
 */
package app.questionnaire.viewmodel

import app.common.result.Result
import com.zalnerix.common.entities.uimodel.questionnaires.FormMapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun sendInductionForm(viewModel: InductionFormViewModel) {
    // Reads form, so loadInductionForm must have succeeded first.
    val resultForm = FormMapper.getResultInductionForm(viewModel.form.pages)

    val inductionQuestionnaire = withContext(Dispatchers.IO) {
        viewModel.inductionQuestionnaireRepository.setInductionQuestionnaire(resultForm)
    }

    viewModel.assistantLiveData.postValue(inductionQuestionnaire is Result.Success)
}

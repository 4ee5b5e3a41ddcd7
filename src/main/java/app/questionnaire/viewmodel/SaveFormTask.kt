/*
 * Sends the view model's current form to the repository and reports the outcome through
 * completeLiveData. A form marked completed is sent as an update that carries vm.step; any other
 * form is saved as new with step 0.
 */
package app.questionnaire.viewmodel

import app.common.result.Result
import com.zalnerix.common.entities.uimodel.questionnaires.FormMapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SaveFormTask(
    private val vm: FormSubmitViewModel,
    private val questionnaireId: Int
) {
    suspend operator fun invoke() {
        val result = withContext(Dispatchers.IO) {
            if (vm.form.isCompleted) {
                val updateResult = FormMapper.getUpdateResultNormalForm(vm.form)
                vm.questionnaireRepository.updateNormalQuestionnaire(
                    questionnaireId,
                    updateResult,
                    vm.step
                )
            } else {
                val resultNormal = FormMapper.getResultNormalForm(vm.form)
                vm.questionnaireRepository.saveNormalQuestionnaire(questionnaireId, resultNormal, 0)
            }
        }

        // A failure from either call sets false, so observers see true only after a successful
        // save or update.
        vm.completeLiveData.value = result is Result.Success
    }
}

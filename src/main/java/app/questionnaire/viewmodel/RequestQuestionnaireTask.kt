/*
 * Fetches one questionnaire form for the submit view model and, if it was already completed,
 * merges in its saved answers before publishing it through formLiveData. Both repository reads run
 * on the IO dispatcher, and the view model fields are written afterwards in the calling context. A
 * failure of either read publishes null instead of a form.
 */
package app.questionnaire.viewmodel

import app.common.result.Result
import com.zalnerix.common.entities.uimodel.questionnaires.FormMapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RequestQuestionnaireTask(
    private val vm: FormSubmitViewModel,
    private val questionnaireId: Int,
    private val completed: Boolean
) {
    suspend operator fun invoke() {
        val result = withContext(Dispatchers.IO) {
            vm.questionnaireRepository.getNormalQuestionnaire(questionnaireId)
        }
        when (result) {
            is Result.Success -> {
                // A form that is not completed needs no answers, so it is published at once;
                // vm.form is set first because formLiveData receives that same object.
                if (!completed) {
                    vm.form = result.data
                    vm.formLiveData.value = vm.form
                    return
                }

                val answers = withContext(Dispatchers.IO) {
                    vm.questionnaireRepository.getAnswersQuestionnaire(questionnaireId)
                }
                when (answers) {
                    is Result.Success -> {
                        // The answers record's id is kept as step, which SaveFormTask passes back
                        // when it updates a completed form.
                        vm.step = answers.data.id
                        vm.form = FormMapper.addAnswers(result.data, answers.data)
                        vm.form.isCompleted = completed
                        vm.formLiveData.value = vm.form
                    }
                    is Result.Failure -> {
                        vm.formLiveData.value = null
                    }
                }

            }
            is Result.Failure -> {
                vm.formLiveData.value = null
            }
        }
    }
}

/*
 * Receiver that, on any intent, checks the induction view model's current form and posts the
 * Boolean outcome to formCheckLiveData.
 */
package app.questionnaire.viewmodel

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.zalnerix.common.entities.uimodel.questionnaires.FormMapper

class InductionFormReceiver(private val inductionFormViewModel: InductionFormViewModel) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // Reads the lateinit form, so a broadcast that arrives before loadInductionForm succeeds
        // throws.
        inductionFormViewModel.formCheckLiveData
            .postValue(FormMapper.checkQuestionsForm(inductionFormViewModel.form))
    }
}

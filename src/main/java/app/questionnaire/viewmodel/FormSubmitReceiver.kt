/*
 * On any broadcast, validates the view model's current form and posts the Boolean result as a
 * one-shot sendResultLiveData event.
 */
package app.questionnaire.viewmodel

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.zalnerix.common.entities.uimodel.questionnaires.FormMapper

class FormSubmitReceiver(private val formSubmitViewModel: FormSubmitViewModel) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // Requires form to be assigned first, because reading an unset lateinit property throws.
        formSubmitViewModel.sendResultLiveData
            .postValue(FormMapper.checkQuestionsForm(formSubmitViewModel.form))
    }
}

/*
 * Holds one shared IntentFilter matching a single custom broadcast action, for registering
 * receivers.
 */
package app.questionnaire.intent

import android.content.IntentFilter

object QuestionnaireIntents {
    val activateButtonFinishFilter = IntentFilter("com.zalnerix.questionnaires.viewmodel.ACTIVATE_BUTTON_FINISH")
}

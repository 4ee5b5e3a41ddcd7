/*
 * Navigation directions to the questionnaire fragment's action that carry one
 * StateQuestionnaireItem. getArguments packs it under the key "questionnaireSelected", and
 * QuestionnaireFragmentArgs.fromBundle reads it back from that key.
 */
package app.questionnaire.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.questionnaire.StateQuestionnaireItem
import java.io.Serializable

data class ActionToQuestionnaireFragment(
    val questionnaireSelected: StateQuestionnaireItem
) : NavDirections {
    override fun getActionId(): Int = R.id.action_to_questionnaire_fragment

    override fun getArguments(): Bundle {
        val result = Bundle()
        // The checks test the declared class, not the runtime instance, so the same branch runs on
        // every call. Parcelable wins if the class implements both interfaces, and if it
        // implements neither, every call throws.
        if (Parcelable::class.java.isAssignableFrom(StateQuestionnaireItem::class.java)) {
            result.putParcelable("questionnaireSelected", this.questionnaireSelected as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(StateQuestionnaireItem::class.java)) {
            result.putSerializable(
                "questionnaireSelected",
                this.questionnaireSelected as Serializable
            )
        } else {
            throw UnsupportedOperationException(
                "${StateQuestionnaireItem::class.java.name} must implement Parcelable or Serializable or must be an Enum."
            )
        }
        return result
    }
}

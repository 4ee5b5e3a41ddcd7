/*
 * Rebuilds the questionnaire fragment's argument from a Bundle, reversing
 * ActionToQuestionnaireFragment.getArguments with the same key. Instead of returning, it throws
 * when the key is missing, when the stored value is null, or when StateQuestionnaireItem is
 * neither Parcelable nor Serializable.
 */
package app.questionnaire.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.zalnerix.common.entities.api.questionnaire.StateQuestionnaireItem
import java.io.Serializable

data class QuestionnaireFragmentArgs(
    val questionnaireSelected: StateQuestionnaireItem
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): QuestionnaireFragmentArgs {
            // The class loader is set before reading so that a parcelled app class can be found
            // when the value is unpacked.
            bundle.setClassLoader(QuestionnaireFragmentArgs::class.java.classLoader)
            val __questionnaireSelected: StateQuestionnaireItem
            if (bundle.containsKey("questionnaireSelected")) {
                // Either interface passes this check. The value is then read with the untyped get
                // and cast, so a value of any other type stored under this key throws
                // ClassCastException.
                if (Parcelable::class.java.isAssignableFrom(StateQuestionnaireItem::class.java) ||
                    Serializable::class.java.isAssignableFrom(StateQuestionnaireItem::class.java)
                ) {
                    // A present key that maps to null is rejected here, separately from the
                    // missing-key case below.
                    __questionnaireSelected =
                        bundle.get("questionnaireSelected") as StateQuestionnaireItem?
                            ?: throw IllegalArgumentException(
                                "Argument \"questionnaireSelected\" is marked as non-null but was passed a null value."
                            )
                } else {
                    throw UnsupportedOperationException(
                        "${StateQuestionnaireItem::class.java.name} must implement Parcelable or Serializable or must be an Enum."
                    )
                }
            } else {
                throw IllegalArgumentException(
                    "Required argument \"questionnaireSelected\" is missing and does not have an android:defaultValue"
                )
            }
            return QuestionnaireFragmentArgs(__questionnaireSelected)
        }
    }
}

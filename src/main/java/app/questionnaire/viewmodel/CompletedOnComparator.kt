/*
 * Orders questionnaire items by completedOn using Kotlin's compareValues, which ranks a null value
 * before any non-null one.
 */
package app.questionnaire.viewmodel

import com.zalnerix.common.entities.api.questionnaire.StateQuestionnaireItem

class CompletedOnComparator : Comparator<StateQuestionnaireItem> {
    override fun compare(i: StateQuestionnaireItem, j: StateQuestionnaireItem): Int {
        return compareValues(
            i.completedOn,
            j.completedOn
        )
    }
}

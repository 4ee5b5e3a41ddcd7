/*
 * Wraps a list of QuestionnaireInfo in one Parcelable so the whole list passes through a Bundle;
 * toString prints each element via QuestionnaireInfo.toString.
 */
package com.zalnerix.common.entities.uimodel.questionnaires

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import java.util.ArrayList

@Parcelize
data class SelectQuestionnaireData(
    var listQuestionnaires: ArrayList<QuestionnaireInfo>
) : Parcelable {
    override fun toString(): String = buildString {
        append("SelectQuestionnaireData(listQuestionnaires=")
        append(listQuestionnaires)
        append(")")
    }
}

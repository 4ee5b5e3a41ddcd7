/*
 * Describes one questionnaire by id, optional name and answered flag; @Parcelize generates its
 * Parcelable code for passing through Bundles.
 */
package com.zalnerix.common.entities.uimodel.questionnaires

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class QuestionnaireInfo(
    var id: String,
    var name: String? = null,
    var answered: Boolean = false
) : Parcelable {
    override fun toString(): String = buildString {
        append("QuestionnaireInfo(id=")
        append(id)
        append(", name=")
        // A null name appends as null.
        append(name)
        append(", answered=")
        append(answered)
        append(")")
    }
}

/*
 * Ties an answer's id and text to a question id; @Parcelize makes it Parcelable.
 */
package com.zalnerix.common.entities.api.polls

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class QuestionAndAnswer(
    val answer: String,
    val idAnswer: Int,
    val idQuestion: Int
) : Parcelable

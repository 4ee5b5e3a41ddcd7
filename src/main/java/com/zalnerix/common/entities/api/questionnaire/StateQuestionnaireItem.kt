/*
 * An immutable summary of one member's questionnaire, with its dates, name and score against
 * maxScore, that Android can pass between components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel are a matched pair: the reader consumes values in exactly the order the
 * writer produced them.
 */
package com.zalnerix.common.entities.api.questionnaire

import android.os.Parcel
import android.os.Parcelable

data class StateQuestionnaireItem(
    val completedOn: String? = null,
    val createdOn: String,
    val description: String? = null,
    val idMember: Int,
    val idQuestionnaire: Int,
    val maxScore: Double,
    val name: String,
    val score: Double
) : Parcelable {

	/**
	 * The field order here is a contract with createFromParcel. Swapping two writes, for example
	 * maxScore and score, would silently swap the values on read because both are doubles.
	 */
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(completedOn)
		parcel.writeString(createdOn)
		parcel.writeString(description)
		parcel.writeInt(idMember)
		parcel.writeInt(idQuestionnaire)
		parcel.writeDouble(maxScore)
		parcel.writeString(name)
		parcel.writeDouble(score)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<StateQuestionnaireItem> {
		override fun createFromParcel(parcel: Parcel): StateQuestionnaireItem {
			// createdOn and name use !!, so a parcel holding null in either slot throws here
			// instead of building an item.
			return StateQuestionnaireItem(
				parcel.readString(),
				parcel.readString()!!,
				parcel.readString(),
				parcel.readInt(),
				parcel.readInt(),
				parcel.readDouble(),
				parcel.readString()!!,
				parcel.readDouble()
			)
		}

		override fun newArray(size: Int): Array<StateQuestionnaireItem?> {
			return arrayOfNulls(size)
		}
	}
}

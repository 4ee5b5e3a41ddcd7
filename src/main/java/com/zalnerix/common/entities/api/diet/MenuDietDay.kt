/*
 * Holds one date with its rest-day and workout-day diets, and writes and restores all three
 * through an Android Parcel.
 */
package com.zalnerix.common.entities.api.diet

import android.os.Parcel
import android.os.Parcelable

data class MenuDietDay(
	val date: String,
	val restDiet: Diet,
	val workoutDiet: Diet,
) : Parcelable {
	override fun describeContents() = 0

	override fun writeToParcel(dest: Parcel, flag: Int) {
		with(dest) {
			writeString(date)
			restDiet.writeToParcel(dest, 0)
			workoutDiet.writeToParcel(dest, 0)
		}
	}

	companion object CREATOR : Parcelable.Creator<MenuDietDay> {
		/**
		 * Reads in the same order writeToParcel writes (date, rest diet, workout diet); any other
		 * order would swap the diets or misread the stream.
		 */
		override fun createFromParcel(parcel: Parcel) = MenuDietDay(
			parcel.readString()!!,
			Diet.CREATOR.createFromParcel(parcel),
			Diet.CREATOR.createFromParcel(parcel)
		)

		override fun newArray(size: Int) = arrayOfNulls<MenuDietDay?>(size)
	}
}

/*
 * Sign-up form data that Android can pass between components as a Parcelable. Strings are written
 * directly, while each nullable Int and each nullable nested object is written as a presence flag
 * followed by its value. createFromParcel reads the same sequence back in the same order. That
 * order is the only thing aligning the two sides, so any field added, removed or reordered must
 * change both methods together.
 */
package com.zalnerix.common.entities.api.register

import android.os.Parcel
import android.os.Parcelable

data class RegisterData(
    var birthday: String?=null,
    val email: String,
    var gender: Int?=null,
    var height: Int?=null,
    var idLanguage: Int?=null,
    val name: String,
    val password: String,
    var preference: Preference?=null,
    var terms: Terms?=null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(birthday)
        parcel.writeString(email)
        // When the value is present the layout is flag 1 followed by the value, otherwise only
        // flag 0. For example, gender = null and height = 180 write 0, then 1, 180.
        gender?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        height?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        idLanguage?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        parcel.writeString(name)
        parcel.writeString(password)
        // The nested Preference writes its own fields into this same parcel right after the flag,
        // so its layout becomes part of this one. It is read back with Preference.CREATOR.
        preference?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
        terms?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RegisterData> {
        override fun createFromParcel(parcel: Parcel): RegisterData {
            // Kotlin evaluates these arguments left to right, which keeps each flag read
            // immediately before the value it guards. email, name and password use !!, so a null
            // in their slots throws.
            return RegisterData(
                parcel.readString(),
                parcel.readString()!!,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readString()!!,
                parcel.readString()!!,
                if (parcel.readInt() != 0) Preference.CREATOR.createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) Terms.CREATOR.createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<RegisterData?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Carries a flat record of 29 values (doubles, strings, ints and one flag) that Gson fills from
 * JSON by the key in each @SerializedName, and that Android can pass between components as a
 * Parcelable. writeToParcel flattens the values into a Parcel in declaration order. The nested
 * Creator rebuilds an instance by reading them back in that same order and passing them to the
 * primary constructor. The two sequences share no field tags, so they must stay in lockstep:
 * adding, removing or reordering a field in one requires the same change in the other.
 */
package com.zalnerix.common.entities.api

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Every property is a non-null val with no default, so the Creator must supply all 29 positional
 * arguments in the constructor's order.
 */
data class RegionalConfigurationDataSettings(
    @SerializedName("id")
    val id: Int,
    @SerializedName("description")
    val description: String,
    @SerializedName("centimeters")
    val centimeters: Double,
    @SerializedName("centimetersText")
    val centimetersText: String,
    @SerializedName("centimetersLargeText")
    val centimetersLargeText: String,
    @SerializedName("meters")
    val meters: Double,
    @SerializedName("metersText")
    val metersText: String,
    @SerializedName("metersTextLarge")
    val metersTextLarge: String,
    @SerializedName("metersAlternative")
    val metersAlternative: Double,
    @SerializedName("metersTextAlternative")
    val metersTextAlternative: String,
    @SerializedName("metersTextLargeAlternative")
    val metersTextLargeAlternative: String,
    @SerializedName("kilometers")
    val kilometers: Double,
    @SerializedName("kilometersText")
    val kilometersText: String,
    @SerializedName("kilometersTextLarge")
    val kilometersTextLarge: String,
    @SerializedName("grams")
    val grams: Double,
    @SerializedName("gramsText")
    val gramsText: String,
    @SerializedName("kilograms")
    val kilograms: Double,
    @SerializedName("kilogramsText")
    val kilogramsText: String,
    @SerializedName("texto_Largo_kg")
    val texto_Largo_kg: String,
    @SerializedName("date")
    val date: String,
    @SerializedName("idDate")
    val idDate: Int,
    @SerializedName("codeLanguage")
    val codeLanguage: String,
    @SerializedName("firstWeekDay")
    val firstWeekDay: Int,
    @SerializedName("codeCountry")
    val codeCountry: String,
    @SerializedName("metros2")
    val metros2: Double,
    @SerializedName("texto_Metros2")
    val texto_Metros2: String,
    @SerializedName("texto_Largo_Metros2")
    val texto_Largo_Metros2: String,
    @SerializedName("fecha2")
    val fecha2: String,
    @SerializedName("showMeridian")
    val showMeridian: Boolean,
) : Parcelable {
    // Returning 0 declares that the flattened form holds no file descriptors, as only ints,
    // doubles and strings are written.
    override fun describeContents(): Int {
        return 0
    }

    // Writes each property with the Parcel method matching its type, in declaration order; flags
    // is ignored, so the output is the same in every context.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(description)
        parcel.writeDouble(centimeters)
        parcel.writeString(centimetersText)
        parcel.writeString(centimetersLargeText)
        parcel.writeDouble(meters)
        parcel.writeString(metersText)
        parcel.writeString(metersTextLarge)
        parcel.writeDouble(metersAlternative)
        parcel.writeString(metersTextAlternative)
        parcel.writeString(metersTextLargeAlternative)
        parcel.writeDouble(kilometers)
        parcel.writeString(kilometersText)
        parcel.writeString(kilometersTextLarge)
        parcel.writeDouble(grams)
        parcel.writeString(gramsText)
        parcel.writeDouble(kilograms)
        parcel.writeString(kilogramsText)
        parcel.writeString(texto_Largo_kg)
        parcel.writeString(date)
        parcel.writeInt(idDate)
        parcel.writeString(codeLanguage)
        parcel.writeInt(firstWeekDay)
        parcel.writeString(codeCountry)
        parcel.writeDouble(metros2)
        parcel.writeString(texto_Metros2)
        parcel.writeString(texto_Largo_Metros2)
        parcel.writeString(fecha2)
        // The flag is written as an int, 1 for true and 0 for false, and the reader maps any
        // nonzero int back to true.
        parcel.writeInt(if (showMeridian) 1 else 0)
    }

    class Creator : Parcelable.Creator<RegionalConfigurationDataSettings> {
        /**
         * Reads values strictly in the order writeToParcel wrote them, because a Parcel is a
         * sequential buffer; each readString result is forced non-null with !!, so a null string
         * in the parcel makes this throw NullPointerException.
         */
        override fun createFromParcel(parcel: Parcel): RegionalConfigurationDataSettings {
            return RegionalConfigurationDataSettings(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
            )
        }

        /**
         * Returns an array of the requested size with every slot null, which the framework fills
         * when unparcelling arrays.
         */
        override fun newArray(size: Int): Array<RegionalConfigurationDataSettings?> {
            return arrayOfNulls(size)
        }
    }

    // @JvmField exposes CREATOR as a public static field, which is where the Android Parcelable
    // mechanism looks up the creator by name.
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RegionalConfigurationDataSettings> = Creator()
    }
}

/*
 * Holds a booking error code and message that AppSession builds from hub payloads, and makes them
 * Parcelable so they can be put into a Bundle or Intent.
 */
package app.booking

import android.os.Parcel
import android.os.Parcelable

data class BookingException(val code: Int,
                            val msg: String?) : Parcelable {
    /**
     * Reads code and then msg, the same order writeToParcel writes them; changing one order
     * without the other corrupts the values read back.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(code)
        parcel.writeString(msg)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BookingException> {
        override fun createFromParcel(parcel: Parcel): BookingException {
            return BookingException(parcel)
        }

        override fun newArray(size: Int): Array<BookingException?> {
            return arrayOfNulls(size)
        }
    }
}

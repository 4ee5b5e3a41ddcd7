/*
 * Describes one video with optional texts, a required ImageX image and an Int type, and makes it a
 * Parcelable. The writeToParcel method and CREATOR.createFromParcel must handle all seven fields
 * in the same order, because a Parcel is read back by position.
 */
package com.zalnerix.common.entities.api

import android.os.Parcel
import android.os.Parcelable

data class Video(
    val description: String? = null,
    val idVideoUrl: String? = null,
    val image: ImageX,
    val isFree: Boolean = true,
    val title: String? = null,
    val type: Int,
    val url: String? = null
): Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(description)
        parcel.writeString(idVideoUrl)
        // Writes the image in this position, so it must be read back in this same position.
        parcel.writeParcelable(image, 0)
        // The Boolean is stored as an Int, 1 when free and 0 otherwise.
        parcel.writeInt(if (isFree) 1 else 0)
        parcel.writeString(title)
        parcel.writeInt(type)
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Video> {
        override fun createFromParcel(parcel: Parcel): Video {
            // Reads values in the exact order writeToParcel wrote them. Any nonzero Int becomes
            // isFree = true.
            return Video(
                parcel.readString(),
                parcel.readString(),
                parcel.readParcelable(ImageX::class.java.classLoader)!!,
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readInt(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Video?> {
            return arrayOfNulls(size)
        }
    }
}

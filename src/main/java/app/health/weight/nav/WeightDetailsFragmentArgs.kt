/*
 * Rebuilds the weight details screen's arguments from a Bundle, reversing
 * ActionToWeightDetails.getArguments. fromBundle checks each key in turn, reading the optional
 * WeightData and then the required WeightDetailsType. It throws on a missing key, on an
 * unsupported argument class, or on a null type.
 */
package app.health.weight.nav

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.zalnerix.common.entities.uimodel.health.weight.WeightData
import com.zalnerix.common.entities.uimodel.health.weight.WeightDetailsType
import java.io.Serializable

data class WeightDetailsFragmentArgs(
    val basculeWeightData: WeightData?,
    val weightDetailsType: WeightDetailsType
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WeightDetailsFragmentArgs {
            // Setting the class loader lets the bundle rebuild the app's own parcelable classes
            // when their values are read.
            bundle.setClassLoader(WeightDetailsFragmentArgs::class.java.classLoader)
            // The key must be present, even though its value may be null.
            if (!bundle.containsKey("basculeWeightData")) {
                throw IllegalArgumentException("Required argument \"basculeWeightData\" is missing and does not have an android:defaultValue")
            }
            if (!Parcelable::class.java.isAssignableFrom(WeightData::class.java)
                && !Serializable::class.java.isAssignableFrom(WeightData::class.java)) {
                throw UnsupportedOperationException(WeightData::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            // A stored null gives a null weightData, which the constructor accepts.
            val weightData = (bundle["basculeWeightData"] as WeightData?)
            if (!bundle.containsKey("weightDetailsType")) {
                throw IllegalArgumentException("Required argument \"weightDetailsType\" is missing and does not have an android:defaultValue")
            }
            if (!Parcelable::class.java.isAssignableFrom(WeightDetailsType::class.java)
                && !Serializable::class.java.isAssignableFrom(WeightDetailsType::class.java)) {
                throw UnsupportedOperationException(WeightDetailsType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            // Unlike weightData, a null here is rejected, so a bundle that has the key but holds
            // null fails.
            val weightDetailsType = bundle["weightDetailsType"] as WeightDetailsType?
                ?: throw IllegalArgumentException("Argument \"weightDetailsType\" is marked as non-null but was passed a null value.")
            return WeightDetailsFragmentArgs(weightData, weightDetailsType)
        }
    }
}

/*
 * Describes navigation to the weight details screen, carrying an optional WeightData and a
 * required WeightDetailsType. getArguments writes both into one Bundle under the keys that
 * WeightDetailsFragmentArgs.fromBundle reads back, so the key strings must match in both places.
 */
package app.health.weight.nav

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.uimodel.health.weight.WeightData
import com.zalnerix.common.entities.uimodel.health.weight.WeightDetailsType
import java.io.Serializable

data class ActionToWeightDetails(
    val basculeWeightData: WeightData?,
    val weightDetailsType: WeightDetailsType
) : NavDirections {
    override fun getActionId(): Int {
        return R.id.action_to_weight_details
    }

    override fun getArguments(): Bundle {
        return Bundle().apply {
            if (Parcelable::class.java.isAssignableFrom(WeightData::class.java)) {
                // A null basculeWeightData is still stored under its key, so the reading side
                // finds the key present and gets null back.
                putParcelable("basculeWeightData", basculeWeightData as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(WeightData::class.java)) {
                putSerializable("basculeWeightData", basculeWeightData as Serializable?)
            } else {
                throw UnsupportedOperationException(WeightData::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            // This value is non-null, so it is cast to the non-nullable Parcelable or Serializable
            // type.
            if (Parcelable::class.java.isAssignableFrom(WeightDetailsType::class.java)) {
                putParcelable("weightDetailsType", weightDetailsType as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(WeightDetailsType::class.java)) {
                putSerializable("weightDetailsType", weightDetailsType as Serializable)
            } else {
                throw UnsupportedOperationException(WeightDetailsType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
        }
    }

}

/*
 * Builds the navigation request that opens the health test screen: the action id picks the
 * destination, and getArguments packs the single HealthTestArguments value into a Bundle under the
 * key "healthTestArguments".
 */
package app.health.weight.nav

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.uimodel.healthtest.HealthTestArguments
import java.io.Serializable

data class ActionNavToHealthTestActivity(
    val healthTestArguments: HealthTestArguments
) : NavDirections {
    override fun getActionId(): Int {
        return R.id.action_nav_to_health_test_activity
    }

    override fun getArguments(): Bundle {
        return Bundle().apply {
            // The branch depends on the argument's declared class, not on its runtime value. If
            // that class is neither Parcelable nor Serializable, building the bundle throws.
            if (Parcelable::class.java.isAssignableFrom(HealthTestArguments::class.java)) {
                putParcelable("healthTestArguments", healthTestArguments as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(HealthTestArguments::class.java)) {
                putSerializable("healthTestArguments", healthTestArguments as Serializable)
            } else {
                throw UnsupportedOperationException(HealthTestArguments::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
        }
    }

}

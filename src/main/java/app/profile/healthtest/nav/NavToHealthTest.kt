/*
 * Describes the navigation to the health test screen. The action id is fixed, and the
 * HealthTestArguments go into the Bundle under the key healthTestArguments, which the receiving
 * destination must read under that same name.
 */
package app.profile.healthtest.nav

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.uimodel.healthtest.HealthTestArguments
import java.io.Serializable

data class NavToHealthTest(
    private val healthTestArguments: HealthTestArguments
) : NavDirections {

    override fun getArguments(): Bundle {
        return Bundle().apply {
            // Parcelable is checked before Serializable, so a type implementing both is stored as
            // a Parcelable. A type implementing neither throws when the Bundle is built.
            if (Parcelable::class.java.isAssignableFrom(HealthTestArguments::class.java)) {
                putParcelable("healthTestArguments", healthTestArguments as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(HealthTestArguments::class.java)) {
                putSerializable("healthTestArguments", healthTestArguments as Serializable)
            } else {
                throw UnsupportedOperationException(
                    HealthTestArguments::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
        }
    }

    override fun getActionId() = R.id.nav_to_health_test
}

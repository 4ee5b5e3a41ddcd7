/*
 * Carries the registration data and center info from the height step to the terms-and-conditions
 * step as a navigation action. getArguments packs both values into a Bundle under fixed keys,
 * choosing Parcelable or Serializable storage for each type. equals and hashCode compare both
 * fields, so two directions holding equal data count as the same.
 */
package app.login.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.register.RegisterData
import com.zalnerix.common.entities.api.register.centers.CenterRegisterInfo
import java.io.Serializable

class HeightToTermsConditionsDirections(
    public val registerData: RegisterData,
    public val centerToken: CenterRegisterInfo,
) : NavDirections {

    public override fun getArguments(): Bundle {
        val result = Bundle()
        // The check is on the declared class, not the runtime object, so each type always takes
        // the same branch. When a type implements both interfaces, Parcelable wins because it is
        // tested first.
        if (Parcelable::class.java.isAssignableFrom(RegisterData::class.java)) {
            result.putParcelable("registerData", this.registerData as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(RegisterData::class.java)) {
            result.putSerializable("registerData", this.registerData as Serializable)
        } else {
            // Reached only if RegisterData implements neither interface; building the arguments
            // then throws instead of navigating.
            throw UnsupportedOperationException(RegisterData::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(CenterRegisterInfo::class.java)) {
            result.putParcelable("centerToken", this.centerToken as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(CenterRegisterInfo::class.java)) {
            result.putSerializable("centerToken", this.centerToken as Serializable)
        } else {
            throw UnsupportedOperationException(CenterRegisterInfo::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    /**
     * Resource id of the navigation action a NavController follows when it is given these
     * directions.
     */
    public override fun getActionId(): Int = R.id.action_steps_height_to_sign_up_terms_conditions

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HeightToTermsConditionsDirections) return false

        if (this.registerData != other.registerData) return false
        if (this.centerToken != other.centerToken) return false
        return true
    }

    public override fun hashCode(): Int {
        var result = registerData.hashCode()
        // Uses the usual 31-multiplier combination over the same two fields that equals compares,
        // so equal objects hash alike.
        result = 31 * result + centerToken.hashCode()
        return result
    }

    public override fun toString(): String =
        "ActionStepsHeightToSignUpTermsConditions(registerData=$registerData, centerToken=$centerToken)"
}

/*
 * Holds the navigation arguments for moving from the blank sign-up step to the gender step. The
 * navigation component calls getActionId to find the graph action and getArguments to build the
 * Bundle the destination reads.
 */
package app.login.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.register.RegisterData
import com.zalnerix.common.entities.api.register.centers.CenterRegisterInfo
import java.io.Serializable

data class ActionStepsBlankFragmentToStepsGender(
    val registerData: RegisterData,
    val centerToken: CenterRegisterInfo
) : NavDirections {

    /**
     * The casts below cannot be proven by the compiler, so the warning is suppressed. The
     * isAssignableFrom checks at run time decide which cast is actually taken.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    override fun getArguments(): Bundle {
        // The keys "registerData" and "centerToken" must match the argument names the destination
        // reads back from the Bundle.
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(RegisterData::class.java)) {
            result.putParcelable("registerData", this.registerData as Parcelable)
        } else {
            // A type that is neither Parcelable nor Serializable cannot be stored in a Bundle, so
            // building the arguments throws instead of dropping the value silently.
            if (!Serializable::class.java.isAssignableFrom(RegisterData::class.java)) {
                throw UnsupportedOperationException(RegisterData::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            result.putSerializable("registerData", this.registerData as Serializable)
        }
        if (Parcelable::class.java.isAssignableFrom(CenterRegisterInfo::class.java)) {
            result.putParcelable("centerToken", this.centerToken as Parcelable)
        } else {
            if (!Serializable::class.java.isAssignableFrom(CenterRegisterInfo::class.java)) {
                throw UnsupportedOperationException(CenterRegisterInfo::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            result.putSerializable("centerToken", this.centerToken as Serializable)
        }
        return result
    }

    override fun getActionId(): Int = R.id.action_steps_blank_fragment_to_steps_gender
}

/*
 * Builds the navigation action that opens the sign-up steps, carrying the registration payload and
 * the center record. Because it is a data class, two instances with equal fields compare equal,
 * and the navigation component reads getActionId and getArguments from it when navigating.
 */
package app.login.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.register.RegisterData
import com.zalnerix.common.entities.api.register.centers.CenterRegisterInfo
import java.io.Serializable

data class ActionToStepsSignUp(
    val registerData: RegisterData,
    val centerToken: CenterRegisterInfo
) : NavDirections {
    override fun getArguments(): Bundle {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(RegisterData::class.java)) {
            result.putParcelable("registerData", this.registerData as Parcelable)
        } else {
            if (!Serializable::class.java.isAssignableFrom(RegisterData::class.java)) {
                throw UnsupportedOperationException(
                    RegisterData::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum."
                )
            }

            result.putSerializable("registerData", this.registerData as Serializable)
        }
        // registerData is written first; if its class fails the check, the exception stops the
        // call before centerToken is touched, so the message names only the first offending type.
        if (Parcelable::class.java.isAssignableFrom(CenterRegisterInfo::class.java)) {
            result.putParcelable("centerToken", this.centerToken as Parcelable)
        } else {
            if (!Serializable::class.java.isAssignableFrom(CenterRegisterInfo::class.java)) {
                throw UnsupportedOperationException(
                    CenterRegisterInfo::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum."
                )
            }

            result.putSerializable("centerToken", this.centerToken as Serializable)
        }

        return result
    }

    /**
     * Returns the graph action id; the arguments travel with it unchanged.
     */
    override fun getActionId(): Int {
        return R.id.action_to_steps_sign_up
    }
}

/*
 * Carries the registration payload and the center record from the gender step to the birthdate
 * step as a navigation action. getArguments writes both values under "registerData" and
 * "centerToken", the same keys StepsDateBirthdayFragmentArgs.fromBundle looks up, and getActionId
 * names the graph action to run.
 */
package app.login.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.register.RegisterData
import com.zalnerix.common.entities.api.register.centers.CenterRegisterInfo
import java.io.Serializable

data class ActionStepsGenderToStepsBirthdate(
    val registerData: RegisterData,
    val centerToken: CenterRegisterInfo
) : NavDirections {
    override fun getArguments(): Bundle {
        val result = Bundle()
        // Each value goes in as Parcelable when its class implements it, else as Serializable; a
        // class with neither makes the call throw before any navigation happens.
        if (Parcelable::class.java.isAssignableFrom(RegisterData::class.java)) {
            result.putParcelable("registerData", this.registerData as Parcelable)
        } else {
            if (!Serializable::class.java.isAssignableFrom(RegisterData::class.java)) {
                throw UnsupportedOperationException(
                        RegisterData::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum.")
            }

            result.putSerializable("registerData", this.registerData as Serializable)
        }
        if (Parcelable::class.java.isAssignableFrom(CenterRegisterInfo::class.java)) {
            result.putParcelable("centerToken", this.centerToken as Parcelable)
        } else {
            if (!Serializable::class.java.isAssignableFrom(CenterRegisterInfo::class.java)) {
                throw UnsupportedOperationException(
                        CenterRegisterInfo::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum.")
            }

            result.putSerializable("centerToken", this.centerToken as Serializable)
        }

        return result
    }

    /**
     * The id is a resource constant, so it must exist as an action in the graph the navigating
     * controller uses.
     */
    override fun getActionId(): Int {
        return R.id.action_steps_gender_to_steps_birthdate
    }
}

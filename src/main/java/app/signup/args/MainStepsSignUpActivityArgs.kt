/*
 * Carries the two required sign-up inputs, a RegisterData and a CenterRegisterInfo, and rebuilds
 * them from a Bundle. fromBundle reads "registerData" first and then "centerToken", each by the
 * same steps. Each key must be present, non-null, and of a declared type that is Parcelable or
 * Serializable, or an exception is thrown. Only when both values pass is the instance built.
 */
package app.signup.args

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.zalnerix.common.entities.api.register.RegisterData
import com.zalnerix.common.entities.api.register.centers.CenterRegisterInfo
import java.io.Serializable

data class MainStepsSignUpActivityArgs(
    val registerData: RegisterData,
    val centerToken: CenterRegisterInfo
) : NavArgs {

    override fun toString(): String {
        return "MainStepsSignUpActivityArgs(registerData=$registerData, centerToken=$centerToken)"
    }

    companion object {
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun fromBundle(bundle: Bundle): MainStepsSignUpActivityArgs {
            // Lets the bundle create this app's Parcelable and Serializable classes when it
            // unmarshals the values read below.
            bundle.classLoader = MainStepsSignUpActivityArgs::class.java.classLoader
            val registerData : RegisterData?
            if (bundle.containsKey("registerData")) {
                // The test is on the declared class, not on the stored value, so for a given class
                // it passes or throws the same way on every call.
                if (Parcelable::class.java.isAssignableFrom(RegisterData::class.java) ||
                    Serializable::class.java.isAssignableFrom(RegisterData::class.java)) {
                    // The nullable cast lets a stored null through to the check below, but a value
                    // of some other type fails here with a ClassCastException.
                    registerData = bundle.get("registerData") as RegisterData?
                } else {
                    throw UnsupportedOperationException(RegisterData::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // Both the key being present and its value being non-null are required; a key
                // mapped to null is rejected here.
                if (registerData == null) {
                    throw IllegalArgumentException("Argument \"registerData\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"registerData\" is missing and does not have an android:defaultValue")
            }
            // Same steps as for registerData, so a bundle missing both keys reports only
            // registerData.
            val centerToken : CenterRegisterInfo?
            if (bundle.containsKey("centerToken")) {
                if (Parcelable::class.java.isAssignableFrom(CenterRegisterInfo::class.java) ||
                    Serializable::class.java.isAssignableFrom(CenterRegisterInfo::class.java)) {
                    centerToken = bundle.get("centerToken") as CenterRegisterInfo?
                } else {
                    throw UnsupportedOperationException(CenterRegisterInfo::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (centerToken == null) {
                    throw IllegalArgumentException("Argument \"centerToken\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"centerToken\" is missing and does not have an android:defaultValue")
            }
            return MainStepsSignUpActivityArgs(registerData, centerToken)
        }
    }
}

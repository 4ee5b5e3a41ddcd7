/*
 * Reads the arguments of the birthdate step back out of its bundle as a typed pair of registration
 * payload and center record. fromBundle checks each key in turn: an absent key, a null value and a
 * type that is neither Parcelable nor Serializable each end in an exception, so a returned object
 * always has both fields set.
 */
package app.login.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.zalnerix.common.entities.api.register.RegisterData
import com.zalnerix.common.entities.api.register.centers.CenterRegisterInfo
import java.io.Serializable

data class StepsDateBirthdayFragmentArgs(
    val registerData: RegisterData,
    val centerToken: CenterRegisterInfo
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): StepsDateBirthdayFragmentArgs {
            // Must run before any get call, since unparcelling custom types needs a class loader
            // that can see the app's classes.
            bundle.classLoader = StepsDateBirthdayFragmentArgs::class.java.classLoader
            val __registerData : RegisterData?
            if (bundle.containsKey("registerData")) {
                if (Parcelable::class.java.isAssignableFrom(RegisterData::class.java)
                    || Serializable::class.java.isAssignableFrom(RegisterData::class.java)) {
                    // bundle.get returns whatever was stored, Parcelable or Serializable, so one
                    // cast covers both ways the action classes write the value; a value of another
                    // type fails this cast with ClassCastException.
                    __registerData = bundle.get("registerData") as RegisterData?
                    if (__registerData == null) {
                        throw IllegalArgumentException("Argument \"registerData\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(RegisterData::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"registerData\" is missing and does not have an android:defaultValue")
            }
            val __centerToken : CenterRegisterInfo?
            if (bundle.containsKey("centerToken")) {
                // As with registerData, this check uses the declared class, so it passes or fails
                // the same way for every bundle.
                if (Parcelable::class.java.isAssignableFrom(CenterRegisterInfo::class.java)
                    || Serializable::class.java.isAssignableFrom(CenterRegisterInfo::class.java)) {
                    __centerToken = bundle.get("centerToken") as CenterRegisterInfo?
                    if (__centerToken == null) {
                        throw IllegalArgumentException("Argument \"centerToken\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(CenterRegisterInfo::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"centerToken\" is missing and does not have an android:defaultValue")
            }
            return StepsDateBirthdayFragmentArgs(__registerData, __centerToken)
        }
    }
}

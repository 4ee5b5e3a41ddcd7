/*
 * Unpacks the bundle given to the height step into its registration payload and center record, the
 * counterpart of getArguments in ActionStepsBirthdateToStepsHeight, which writes the same two
 * keys. fromBundle either returns an object with both fields or throws; callers get no default
 * values, because neither argument has one.
 */
package app.login.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.zalnerix.common.entities.api.register.RegisterData
import com.zalnerix.common.entities.api.register.centers.CenterRegisterInfo
import java.io.Serializable

data class StepsHeightFragmentArgs(
    val registerData: RegisterData,
    val centerToken: CenterRegisterInfo
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): StepsHeightFragmentArgs {
            // The loader is set on the caller's bundle itself, so the change stays on that bundle
            // after this call returns.
            bundle.classLoader = StepsHeightFragmentArgs::class.java.classLoader
            val __registerData : RegisterData?
            if (bundle.containsKey("registerData")) {
                if (Parcelable::class.java.isAssignableFrom(RegisterData::class.java)
                    || Serializable::class.java.isAssignableFrom(RegisterData::class.java)) {
                    // For example, a bundle built by ActionStepsBirthdateToStepsHeight holds the
                    // value under "registerData" through putParcelable or putSerializable, and
                    // this get returns it in either case.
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
                if (Parcelable::class.java.isAssignableFrom(CenterRegisterInfo::class.java)
                    || Serializable::class.java.isAssignableFrom(CenterRegisterInfo::class.java)) {
                    // A null stored under "centerToken" throws IllegalArgumentException here
                    // rather than surfacing later as a null in a non-null field.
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
            return StepsHeightFragmentArgs(__registerData, __centerToken)
        }
    }
}

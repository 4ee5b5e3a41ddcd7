/*
 * Rebuilds the registration payload and the center record from a navigation bundle for the
 * terms-and-conditions screen. fromBundle is the reverse of getArguments in the action classes: it
 * looks up the same two keys in a fixed order and turns every missing, null or unsupported entry
 * into an exception instead of a partial object. For example, a bundle holding only "registerData"
 * passes the first block, then fails on "centerToken" with the missing-argument message.
 */
package app.login.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.zalnerix.common.entities.api.register.RegisterData
import com.zalnerix.common.entities.api.register.centers.CenterRegisterInfo
import java.io.Serializable

data class SignUpTermsConditionsFragmentArgs(
    val registerData: RegisterData,
    val centerToken: CenterRegisterInfo
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SignUpTermsConditionsFragmentArgs {
            // Pointing the bundle at this class's loader lets it unparcel app-defined classes,
            // which the default loader may not find.
            bundle.classLoader = SignUpTermsConditionsFragmentArgs::class.java.classLoader
            val __registerData : RegisterData?
            if (bundle.containsKey("registerData")) {
                if (Parcelable::class.java.isAssignableFrom(RegisterData::class.java)
                    || Serializable::class.java.isAssignableFrom(RegisterData::class.java)) {
                    // The cast is nullable because a key can be present with a null value; the
                    // next check rejects that case separately from an absent key.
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
            return SignUpTermsConditionsFragmentArgs(__registerData, __centerToken)
        }
    }
}

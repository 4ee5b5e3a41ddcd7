package app.login.fragment

import android.widget.Toast
import androidx.lifecycle.Observer

/**
 * Hides the loading dialog and shows the received message as a toast.
 */
class LoginMessageObserver<T>(private val fragment: LoginFragment) : Observer<T> {

    override fun onChanged(value: T) {
        val message = value as String?
        fragment.loadingDialog?.dismissIfVisible()
        // A null message throws here, after the dialog has already been dismissed.
        Toast.makeText(fragment.activity, message!!, Toast.LENGTH_LONG).show()
    }
}

/*
 * Observes error messages. It dismisses the loading dialog if one exists, then shows the value as
 * a short toast. Each value must really be a String, or the cast throws ClassCastException.
 */
package app.dalvotix.ui.fragment

import android.widget.Toast
import androidx.lifecycle.Observer
import com.zalnerix.dalvotix.ui.fragment.DalvoTixFragment

class ToastMessageObserver<T>(private val fragment: DalvoTixFragment): Observer<T> {

    override fun onChanged(t: T) {
        fragment.loadingDialog?.dismissIfVisible()
        Toast.makeText(fragment.activity, (t as String), Toast.LENGTH_SHORT).show()
    }
}

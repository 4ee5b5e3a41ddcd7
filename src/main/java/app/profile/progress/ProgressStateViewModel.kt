/*
 * Holds a weight state of any type for observers to share.
 */
package app.profile.progress

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ProgressStateViewModel : ViewModel() {

    val weightState: MutableLiveData<Any> = MutableLiveData()

}

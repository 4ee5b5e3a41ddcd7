/*
 * Holds centersResult, where FilterCentersByTextJob posts either the full center list or the
 * subset with matching names.
 */
package app.login.viewmodel

import androidx.lifecycle.ViewModel
import app.common.format.SingleLiveEvent
import com.zalnerix.common.entities.api.register.centers.CentersToRegisterItem

class SignUpSelectorCenterViewModel : ViewModel() {
    val centersResult = SingleLiveEvent<List<CentersToRegisterItem>>()
}

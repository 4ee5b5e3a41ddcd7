package app.profile.progress

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import app.common.format.FitnessHelper
import app.common.format.SingleLiveEvent

class FitPermissionViewModel(
    private val fragment: Fragment
) : ViewModel() {

    /**
     * Holds the fragment and the permission list used for the request below.
     */
    private val permissionRequester = FitnessHelper(fragment)

    private val permissionResult = SingleLiveEvent<Boolean>()

    fun requestPermissions() {
        // The permission list is turned into an array. The result returns to the fragment's
        // permission callback with this request code, so the code must match there.
        permissionRequester.fragment.requestPermissions(
            permissionRequester.permissions.toTypedArray(),
            12123
        )
    }

}

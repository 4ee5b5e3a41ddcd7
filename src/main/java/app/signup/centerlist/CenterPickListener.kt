/*
 * Receives the center picked in the list, or null when the selection is cleared.
 */
package app.signup.centerlist

import com.zalnerix.common.entities.api.register.centers.CentersToRegisterItem

interface CenterPickListener {
    fun onCenterSelected(centerSelected: CentersToRegisterItem?)
}

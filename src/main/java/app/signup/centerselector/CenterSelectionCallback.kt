/*
 * Receives the center confirmed in the selector dialog.
 */
package app.signup.centerselector

import com.zalnerix.common.entities.api.register.centers.CentersToRegisterItem

interface CenterSelectionCallback {
    fun onCenterSelected(center: CentersToRegisterItem?)
}

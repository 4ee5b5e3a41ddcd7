/*
 * Callback for the chosen center; null means the selection was cleared.
 */
package app.center.selector

import com.zalnerix.common.entities.api.CentersData

interface CenterSelectedListener {
	fun onCenterSelected(centersData: CentersData?);
}

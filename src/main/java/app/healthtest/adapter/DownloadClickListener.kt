/*
 * Click handler for a download row's icon that passes the row item's file to the
 * UnitSelectionListener and ignores the clicked view.
 */
package app.healthtest.adapter

import android.view.View
import com.zalnerix.common.entities.api.healthtest.DownloadTestDataItem

internal class DownloadClickListener(private val listener: UnitSelectionListener,
                                     private val item: DownloadTestDataItem) : View.OnClickListener {
    override fun onClick(view: View?) {
        listener.onUnitSelected(item.file)
    }
}

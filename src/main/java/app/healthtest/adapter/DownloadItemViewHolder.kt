/*
 * Fills one download row from a DownloadTestDataItem: the formatted date, the observation text as
 * the row's name, and a click listener on the download icon.
 */
package app.healthtest.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.format.DateFormatter
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.healthtest.DownloadTestDataItem

internal class DownloadItemViewHolder internal constructor(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

    /**
     * A new DownloadClickListener is set on every bind, so a recycled row always reports the item
     * it now shows; only the icon, not the whole row, is clickable.
     */
    fun bind(downloadResource: DownloadTestDataItem, listener: UnitSelectionListener) {
        itemView.findViewById<TextView>(R.id.tv_date_resource_download).text =
                DateFormatter.formatDateWithPattern(downloadResource.date, itemView.context, R.string.txt_format_date)
        itemView.findViewById<ImageView>(R.id.iv_download_resource)
                .setOnClickListener(DownloadClickListener(listener, downloadResource))
        itemView.findViewById<TextView>(R.id.tv_name_resource_download).text = downloadResource.observation
    }
}

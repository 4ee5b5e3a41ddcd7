/*
 * Lists a health test's downloadable resources under a fixed first row built from HeaderTestData.
 * getItemViewType marks position 0 as the header type and every other position as an item, and
 * onCreateViewHolder inflates the matching layout. onBindViewHolder then maps position p to
 * downloadItems[p - 1]. A null item list counts as empty, which leaves only the header row.
 */
package app.healthtest.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.healthtest.model.HeaderTestData
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.healthtest.DownloadTestDataItem

internal class DownloadTestAdapter(private val headerData: HeaderTestData,
                                   private val downloadItems: ArrayList<DownloadTestDataItem>?,
                                   private val listener: UnitSelectionListener) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val EMPTY_ITEM = 0
        private const val NORMAL_ITEM = 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            EMPTY_ITEM -> LayoutInflater.from(parent.context)
                    .inflate(R.layout.content_basic_health_test, parent, false)
                    .run { EmptyStateViewHolder(this) }
            else -> LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_resource_download, parent, false)
                    .run { DownloadItemViewHolder(this) }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is EmptyStateViewHolder -> holder.bind(headerData)
            // Position 0 is the header, so items are shifted by one
            else -> downloadItems?.run {
                // When downloadItems is null, only position 0 exists, so no item holder is ever
                // bound here.
                this[position - 1].let { (holder as DownloadItemViewHolder).bind(it, listener) }
            }
        }
    }

    override fun getItemCount(): Int {
        // The header row is always counted, so a null or empty list gives 1 and three items give
        // 4.
        val listSize = 1 + (downloadItems?.size ?: 0)

        return listSize
    }

    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> EMPTY_ITEM
            else -> NORMAL_ITEM
        }
    }
}

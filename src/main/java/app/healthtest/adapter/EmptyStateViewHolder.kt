/*
 * Binds a document list header from a HeaderTestData: the title, a ProfileClickListener on each
 * side of the HeaderAssistant (0 for left, 1 for right), and the no-data text.
 */
package app.healthtest.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.healthtest.model.HeaderTestData
import com.proyecto.olympictraining.R
import com.zalnerix.commonfunctions.ui.HeaderAssistant
import unnamed.ProfileClickListener

/**
 * Header of a document list: the title, the header's two buttons and, with no documents, the
 * no-data text.
 */
class EmptyStateViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    fun bind(headerTestData: HeaderTestData) {
        itemView.findViewById<TextView>(R.id.tv_title_health_test).text = headerTestData.title
        itemView.findViewById<HeaderAssistant>(R.id.header_assistant).apply {
            setOnClickLeftListener(ProfileClickListener(0, headerTestData))
            setOnClickRightListener(ProfileClickListener(1, headerTestData))
        }
        // Visibility is set in both cases on every bind, so a recycled holder never keeps the
        // no-data text from an earlier empty header.
        itemView.findViewById<View>(R.id.tv_not_data_test).visibility =
                if (headerTestData.isEmpty) View.VISIBLE else View.GONE
    }
}

package app.healthtest.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.healthtest.model.HeaderTestData
import com.proyecto.olympictraining.R
import com.zalnerix.commonfunctions.ui.HeaderAssistant
import unnamed.ControlPanelClickListener

/**
 * Header of a test without a chart (PAR-Q): the title, the header's two buttons and, with no
 * data, the no-data text.
 */
internal class HealthTestViewHolder internal constructor(view: View) :
        RecyclerView.ViewHolder(view) {

    fun bind(headerTestData: HeaderTestData) {
        itemView.findViewById<TextView>(R.id.tv_title_health_test).text = headerTestData.title
        itemView.findViewById<HeaderAssistant>(R.id.header_assistant).apply {
            setOnClickLeftListener(ControlPanelClickListener(0, headerTestData))
            setOnClickRightListener(ControlPanelClickListener(1, headerTestData))
        }
        itemView.findViewById<View>(R.id.tv_not_data_test).visibility =
                if (headerTestData.isEmpty) View.VISIBLE else View.GONE
    }
}

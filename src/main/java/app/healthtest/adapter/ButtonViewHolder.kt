/*
 * Binds the Rockport header row from a HeaderTestData: the title comes first, then click listeners
 * on the HeaderAssistant's two sides, then the chart area chosen by isEmpty.
 */
package app.healthtest.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.healthtest.model.HeaderTestData
import com.proyecto.olympictraining.R
import com.zalnerix.commonfunctions.ui.HeaderAssistant
import com.zalnerix.healthtest.graphs.LineChartExt
import unnamed.SessionPanelClickListener

/**
 * Rockport header: the title, the header's two buttons, and the heart-rate chart or the no-data
 * text.
 */
class ButtonViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    fun bind(headerTestData: HeaderTestData) {
        itemView.findViewById<TextView>(R.id.tv_title_health_test).text = headerTestData.title
        itemView.findViewById<HeaderAssistant>(R.id.header_assistant).apply {
            // The first argument tells the listener which side it serves, 0 for left and 1 for
            // right, and both listeners share the same headerTestData.
            setOnClickLeftListener(SessionPanelClickListener(0, headerTestData))
            setOnClickRightListener(SessionPanelClickListener(1, headerTestData))
        }
        if (headerTestData.isEmpty) {
            itemView.findViewById<View>(R.id.line_chart_rockport_test).visibility = View.GONE
            itemView.findViewById<View>(R.id.tv_not_data_test).visibility = View.VISIBLE
        } else {
            // When data exists but lineChartData is null, the chart keeps whatever it showed
            // before.
            headerTestData.lineChartData?.let {
                itemView.findViewById<LineChartExt>(R.id.line_chart_rockport_test).setLineData(it)
            }
        }
    }
}

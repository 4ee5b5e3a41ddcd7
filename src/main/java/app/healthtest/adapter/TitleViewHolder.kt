/*
 * Binds the Cooper test header row from a HeaderTestData and a miles flag. The flag only picks the
 * legend string, and isEmpty decides between the chart with its legend and the no-data text.
 */
package app.healthtest.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.healthtest.model.HeaderTestData
import com.proyecto.olympictraining.R
import com.zalnerix.commonfunctions.ui.HeaderAssistant
import com.zalnerix.healthtest.graphs.LineChartExt
import unnamed.QuaternaryPanelClickListener

/**
 * Cooper header: the title, the header's two buttons, and the chart with its unit legend (miles
 * or metres) or the no-data text.
 */
class TitleViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    fun bind(headerTestData: HeaderTestData, miles: Boolean) {
        itemView.findViewById<TextView>(R.id.tv_title_health_test).text = headerTestData.title
        itemView.findViewById<HeaderAssistant>(R.id.header_assistant).apply {
            // 0 marks the left side and 1 the right; both listeners share headerTestData.
            setOnClickLeftListener(QuaternaryPanelClickListener(0, headerTestData))
            setOnClickRightListener(QuaternaryPanelClickListener(1, headerTestData))
        }
        if (headerTestData.isEmpty) {
            // The legend row is hidden along with the chart, so an empty header shows only the
            // no-data text.
            itemView.findViewById<View>(R.id.ly_legend).visibility = View.GONE
            itemView.findViewById<View>(R.id.line_chart_cooper_test).visibility = View.GONE
            itemView.findViewById<View>(R.id.tv_not_data_test).visibility = View.VISIBLE
        } else {
            headerTestData.lineChartData?.let {
                itemView.findViewById<LineChartExt>(R.id.line_chart_cooper_test).setLineData(it)
            }
            // The legend is set even when lineChartData is null: true picks txt_miles_label and
            // false picks txt_meters_label.
            itemView.findViewById<TextView>(R.id.tv_legend_cooper_test).text =
                    itemView.context.getString(if (miles) R.string.txt_miles_label else R.string.txt_meters_label)
        }
    }
}

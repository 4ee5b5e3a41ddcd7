/*
 * Binds the strength test header row: title, listeners and isEmpty come from the
 * TabHeaderTestData, and chart data comes from the optional StrengthTestCompleteData.
 */
package app.healthtest.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.healthtest.model.TabHeaderTestData
import app.healthtest.viewmodel.StrengthTestCompleteData
import com.proyecto.olympictraining.R
import com.zalnerix.commonfunctions.ui.HeaderAssistant
import com.zalnerix.healthtest.graphs.LineChartExt
import unnamed.StrengthHeaderClickListener

class ChartViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /** Fills the strength header: title, the header's two buttons, and the chart or the no-data text. */
    fun bind(unit: String, headerTestData: TabHeaderTestData<String>, testData: StrengthTestCompleteData?) {
        itemView.findViewById<TextView>(R.id.tv_title_health_test).text = headerTestData.title
        itemView.findViewById<HeaderAssistant>(R.id.header_assistant).apply {
            // 0 marks the left side and 1 the right; both listeners share headerTestData.
            setOnClickLeftListener(StrengthHeaderClickListener(0, headerTestData))
            setOnClickRightListener(StrengthHeaderClickListener(1, headerTestData))
        }
        if (headerTestData.isEmpty) {
            itemView.findViewById<View>(R.id.line_chart_strength_info).visibility = View.GONE
            itemView.findViewById<View>(R.id.tv_not_data_test).visibility = View.VISIBLE
        } else {
            itemView.findViewById<View>(R.id.tv_not_data_test).visibility = View.GONE
            // The chart is reset before new data goes in: fitScreen undoes any zoom, the old
            // values and the x-axis formatter are dropped, and the chart is cleared and redrawn,
            // so a recycled holder keeps nothing from its last bind.
            itemView.findViewById<LineChartExt>(R.id.line_chart_strength_info).apply {
                visibility = View.VISIBLE
                fitScreen()
                data?.clearValues()
                xAxis.valueFormatter = null
                notifyDataSetChanged()
                clear()
                invalidate()
                // With a null testData or lineData, the chart stays empty after the reset.
                testData?.lineData?.let { setLineData(it) }
            }
            itemView.findViewById<TextView>(R.id.tv_legend_strength_test).text = unit
        }
    }
}

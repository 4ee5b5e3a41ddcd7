/*
 * Feeds a RecyclerView with one summary row on top and one row per VO2 test result below it.
 * Position 0 is bound from the header data (title, chart, legend text). Every later position n is
 * bound from entry n - 1 of the VO2 data. Result rows show the formatted date, a fixed
 * milliliters-per-minute unit label and the VO2 value.
 */
package app.healthtest.adapter

import unnamed.SecondaryPanelClickListener
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.format.DateFormatter
import app.healthtest.model.HeaderTestData
import app.common.util.formatDouble
import app.common.util.trimZeroSuffix
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.healthtest.vo2test.V02TestData
import com.zalnerix.common.entities.api.healthtest.vo2test.V02TestItem
import com.zalnerix.commonfunctions.ui.HeaderAssistant
import com.zalnerix.healthtest.graphs.LineChartExt

internal class Vo2TestAdapter(
    private val headerData: HeaderTestData, private val vo2Data: V02TestData
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        // The extra slot is the summary row, so an empty data set still shows one row.
        return vo2Data.size + 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // View type 0, which is returned only for position 0, gets the summary layout. Any other
        // type gets the basic data layout.
        return when (viewType) {
            0 -> SummaryViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.content_vo2_test, parent, false)
            )

            else -> BasicDataViewHolder2(
                LayoutInflater.from(parent.context).inflate(R.layout.item_info_basic_data_test, parent, false)
            )
        }
    }

    /**
     * Must match the view types in onCreateViewHolder and the position - 1 offset in
     * onBindViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) 0 else 1
    }

    /**
     * Holders other than SummaryViewHolder are cast to BasicDataViewHolder2 and bound to entry
     * position - 1, so position 1 shows the first entry.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is SummaryViewHolder -> headerData.bind(holder)

            else -> vo2Data[position - 1].bind(holder as BasicDataViewHolder2)
        }
    }

    /**
     * Binds the summary data to the SummaryViewHolder.
     */
    private fun HeaderTestData.bind(holder: SummaryViewHolder) {
        with(holder) {
            itemView.findViewById<TextView>(R.id.tv_title_health_test).text = this@bind.title

            itemView.findViewById<HeaderAssistant>(R.id.header_assistant).apply {
                // The left and right header buttons get listeners built with index 0 and 1 and
                // this header data.
                setOnClickLeftListener(SecondaryPanelClickListener(0, this@bind))
                setOnClickRightListener(SecondaryPanelClickListener(1, this@bind))
            }

            // Without data, the legend and chart are removed from the layout and only the no-data
            // text is shown.
            if (this@bind.isEmpty) {
                itemView.findViewById<View>(R.id.ly_legend).visibility = View.GONE
                itemView.findViewById<View>(R.id.line_chart_vO2_test).visibility = View.GONE
                itemView.findViewById<View>(R.id.tv_not_data_test).visibility = View.VISIBLE
            } else {
                // Null chart data skips the chart, but the legend text is still set to the
                // milliliters-per-minute label.
                this@bind.lineChartData?.let { lineData ->
                    itemView.findViewById<LineChartExt>(R.id.line_chart_vO2_test).setLineData(lineData)
                }

                itemView.findViewById<TextView>(R.id.tv_legend_vO2_test).text =
                    itemView.context.getString(R.string.txt_milliliters_per_minute)
            }
        }
    }

    /**
     * Binds the vO2 value to the BasicDataViewHolder2.
     */
    private fun V02TestItem.bind(holder: BasicDataViewHolder2) {
        with(holder) {
            itemView.findViewById<TextView>(R.id.tv_info_basic_data_date).text =
                DateFormatter.formatDateWithPattern(date, itemView.context, R.string.txt_format_date)
            itemView.findViewById<TextView>(R.id.tv_info_basic_data_unit).text =
                itemView.context.getString(R.string.txt_milliliters_per_minute_large)
            // The VO2 value is formatted to two decimals and passed through trimZeroSuffix. Unlike
            // the flexibility rows, no unit conversion is applied.
            itemView.findViewById<TextView>(R.id.tv_info_basic_data_value).text =
                vo2.formatDouble(decimals = 2).trimZeroSuffix()
        }
    }
}

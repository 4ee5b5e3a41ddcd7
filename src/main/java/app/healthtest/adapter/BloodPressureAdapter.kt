package app.healthtest.adapter

import unnamed.BasePanelClickListener
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.format.DateFormatter
import app.healthtest.model.HeaderTestData
import app.ui.helpers.ViewHelper
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.uimodel.healthtest.BloodPressureInfo
import com.zalnerix.common.entities.uimodel.healthtest.BloodPressureValue
import com.zalnerix.commonfunctions.ui.HeaderAssistant
import com.zalnerix.healthtest.graphs.LineChartExt

/**
 * Position 0 is the header with the chart and averages; every later position is one blood pressure
 * value shown as a table row.
 */
class BloodPressureAdapter(
    private val headerTestData: HeaderTestData,
    private val bloodPressureTestData: BloodPressureInfo
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Get the number of items.
     *
     * @return The count of values plus the header item.
     */
    override fun getItemCount() = bloodPressureTestData.values.size + 1

    /**
     * Binds data to the views.
     *
     * @param holder The ViewHolder to update.
     * @param position The index of the item to display.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder that is not the header is cast to TableViewHolder; this holds while
        // getItemViewType and onCreateViewHolder stay in step.
        if (holder !is ListFooterViewHolder) {
            holder as TableViewHolder
            // Offset by one because position 0 is taken by the header.
            val item: BloodPressureValue = bloodPressureTestData.values[position - 1]
            val tableData = bloodPressureTestData.tableData

            // Display the measurement date
            val tvDate = holder.itemView.findViewById<TextView>(R.id.tv_date_table_test_info)
            ViewHelper.setFormattedText(
                holder.itemView,
                "itemView",
                "itemView.context",
                DateFormatter,
                item.date,
                R.string.txt_format_date,
                tvDate
            )

            // Display the measurement value in FCR format
            val tvValue = holder.itemView.findViewById<TextView>(R.id.tv_value_table_test_info)
            tvValue.text = holder.itemView.context.getString(R.string.txt_fcr_label, item.fcr.toString())

            // Prepare the table layout to show detailed measurement data
            val inflater = LayoutInflater.from(holder.itemView.context)
            val ivArrow = holder.itemView.findViewById<ImageView>(R.id.iv_arrow_table_test_info)
            val layoutTable = holder.itemView.findViewById<LinearLayout>(R.id.layout_content_table)

            // Rows from any earlier bind are cleared before the table is filled again, so a
            // recycled holder shows only the current rows.
            layoutTable.removeAllViews()
            if (tableData != null) {
                // Add table header row
                val header = inflater.inflate(R.layout.item_row_triple_header, null)
                // Assumes at least three headers and three values per column; fewer throws
                // IndexOutOfBoundsException.
                header.findViewById<TextView>(R.id.column_header_1).text = tableData.headers[0]
                header.findViewById<TextView>(R.id.column_header_2).text = tableData.headers[1]
                header.findViewById<TextView>(R.id.column_header_3).text = tableData.headers[2]
                layoutTable.addView(header)

                // Add table data rows for each column
                for (column in tableData.columns) {
                    val row = inflater.inflate(R.layout.item_row_triple_data, null)
                    row.findViewById<TextView>(R.id.column_1).text = column.values[0]
                    row.findViewById<TextView>(R.id.column_2).text = column.values[1]
                    row.findViewById<TextView>(R.id.column_3).text = column.values[2]
                    layoutTable.addView(row)
                }
            }

            // Toggle visibility of the detailed table on click
            holder.itemView.setOnClickListener(
                TableToggleClickListener(layoutTable, ivArrow)
            )
        } else {
            // Bind data for the header view holder
            with(holder) {
                // Display the test title
                val tvTitle = itemView.findViewById<TextView>(R.id.tv_title_health_test)
                tvTitle.text = headerTestData.title

                // Set navigation listeners for the header assistant
                val headerAssistant = itemView.findViewById<HeaderAssistant>(R.id.header_assistant)
                // Index 0 goes to the left arrow and 1 to the right; BasePanelClickListener receives
                // that index along with the header data.
                headerAssistant.setOnClickLeftListener(
                    BasePanelClickListener(0, headerTestData)
                )
                headerAssistant.setOnClickRightListener(
                    BasePanelClickListener(1, headerTestData)
                )

                // Show or hide visual elements based on empty state
                if (headerTestData.isEmpty) {
                    ViewHelper.setViewVisibility(
                        itemView,
                        R.id.ly_legend,
                        "itemView.findViewById<View>(R.id.ly_legend)",
                        LinearLayout.GONE
                    )
                    ViewHelper.setViewVisibility(
                        itemView,
                        R.id.line_chart_blood_pressure_test,
                        "itemView.findViewById<Vi\u2026hart_blood_pressure_test)",
                        LinearLayout.GONE
                    )
                    ViewHelper.setViewVisibility(
                        itemView,
                        R.id.tv_not_data_test,
                        "itemView.findViewById<View>(R.id.tv_not_data_test)",
                        LinearLayout.VISIBLE
                    )
                } else {
                    // Set chart data and display pressure summaries
                    val chart = itemView.findViewById<LineChartExt>(R.id.line_chart_blood_pressure_test)
                    // A null lineChartData leaves the chart as it was, while the averages below
                    // are still filled in.
                    headerTestData.lineChartData?.let {
                        chart.setLineData(it)
                    }

                    itemView.findViewById<TextView>(R.id.tv_systotic_value).text =
                        bloodPressureTestData.averageSystoticPressure.toString()
                    itemView.findViewById<TextView>(R.id.tv_diastotic_value).text =
                        bloodPressureTestData.averageDiastoticPressure.toString()
                    itemView.findViewById<TextView>(R.id.tv_pulse_value).text =
                        bloodPressureTestData.averagePulsePressure.toString()
                }
            }
        }
    }

    /**
     * Creates a ViewHolder based on the view type.
     *
     * @param parent The parent view group.
     * @param viewType The type of view to inflate.
     * @return The corresponding ViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when {
            // Any non-zero view type gets a table row; only type 0 becomes the header holder.
            viewType != 0 -> {
                val view = ViewHelper.inflateView(parent, R.layout.item_table_test_info, parent, false)
                TableViewHolder(view)
            }
            else -> {
                val view = ViewHelper.inflateView(parent, R.layout.content_blood_pressure_test, parent, false)
                ListFooterViewHolder(view)
            }
        }
    }

    /**
     * Returns the view type for the given position.
     *
     * @param position The index of the item.
     * @return 0 for the header, 1 for a table entry.
     */
    override fun getItemViewType(position: Int) = if (position == 0) 0 else 1
}

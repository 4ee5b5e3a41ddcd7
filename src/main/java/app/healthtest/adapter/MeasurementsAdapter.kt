package app.healthtest.adapter

import unnamed.ExerciseDetailClickListener
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.format.DateFormatter
import app.common.util.formatDouble
import app.common.util.trimZeroSuffix
import app.healthtest.model.TabHeaderTestData
import app.healthtest.viewmodel.MeasurementsCompleteData
import app.ui.helpers.ViewHelper
import com.google.android.material.tabs.TabLayout
import com.proyecto.olympictraining.R
import com.zalnerix.commonfunctions.ui.HeaderAssistant
import com.zalnerix.healthtest.graphs.LineChartExt

/**
 * Position 0 holds the header with region tabs and the chart; the following positions are
 * perimeter entries for the current region.
 */
class MeasurementsAdapter(
    private val unit: String,
    private val inInches: Boolean,
    private val headerTestData: TabHeaderTestData<Int>,
    private val measurements: MeasurementsCompleteData?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    fun getMeasurements() = measurements

    /**
     * Get the number of items.
     *
     * @return The count of measurement entries plus the header item.
     */
    override fun getItemCount() = (measurements?.data?.size ?: 0) + 1

    /**
     * Binds data to the views.
     *
     * @param holder The ViewHolder to update.
     * @param position The index of the item to display.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is ErrorViewHolder) {
            // Bind data for each measurement item
            val item = measurements?.data?.get(position - 1)
            item?.let {
                with(holder as BasicDataViewHolder) {
                    // Display the measurement date
                    val tvDate = itemView.findViewById<TextView>(R.id.tv_info_basic_data_date)
                    ViewHelper.setFormattedText(
                        itemView,
                        "itemView",
                        "itemView.context",
                        DateFormatter,
                        it.date,
                        R.string.txt_format_date,
                        tvDate
                    )
                    // Display the measurement value in the correct unit
                    val tvValue = itemView.findViewById<TextView>(R.id.tv_info_basic_data_value)
                    // Perimeters are stored in centimetres; dividing by 2.54 gives inches, for
                    // example 76.2 cm becomes 30 in.
                    val perimeter = if (inInches) it.perimeter / 2.54 else it.perimeter
                    // Shown to two decimals with trailing zeros removed, then the unit, for
                    // example "30 in".
                    tvValue.text = String.format("%s %s", perimeter.formatDouble(2).trimZeroSuffix(), unit)
                    // Set the label for the measurement
                    ViewHelper.setTextFromResource(
                        itemView,
                        "itemView",
                        R.string.txt_perimeter_label,
                        itemView.findViewById(R.id.tv_info_basic_data_unit)
                    )
                }
            }
        } else {
            // Set up the header with the title and the chart
            with(holder) {
                val tvTitle = itemView.findViewById<TextView>(R.id.tv_title_health_test)
                tvTitle.text = headerTestData.title
                // Attach listeners for navigation arrows in the header
                val headerAssistant = itemView.findViewById<HeaderAssistant>(R.id.header_assistant)
                headerAssistant.setOnClickLeftListener(
                    ExerciseDetailClickListener(0, headerTestData)
                )
                headerAssistant.setOnClickRightListener(
                    ExerciseDetailClickListener(1, headerTestData)
                )
                if (headerTestData.isEmpty) {
                    // Show no data message if the chart is empty
                    ViewHelper.setViewVisibility(
                        itemView,
                        R.id.line_chart_measurements_info,
                        "itemView.findViewById<Vi\u2026_chart_measurements_info)",
                        LinearLayout.GONE
                    )
                    ViewHelper.setViewVisibility(
                        itemView,
                        R.id.tv_not_data_test,
                        "itemView.findViewById<View>(R.id.tv_not_data_test)",
                        LinearLayout.VISIBLE
                    )
                } else {
                    // Reset and display the line chart
                    val chart = itemView.findViewById<LineChartExt>(R.id.line_chart_measurements_info)
                    // The chart is reset and redrawn before new data is set, so lines from an
                    // earlier region do not remain.
                    chart.apply {
                        fitScreen()
                        data?.clearValues()
                        xAxis.valueFormatter = null
                        notifyDataSetChanged()
                        clear()
                        invalidate()
                    }
                    // When lineData is null the chart stays cleared.
                    measurements?.lineData?.let {
                        chart.setLineData(it)
                    }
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
        return when (viewType) {
            0 -> {
                // Show graph and tabs for measurement regions
                val inflateView = ViewHelper.inflateView(parent, R.layout.content_measurements_test, parent, false)
                with(inflateView) {
                    // Tabs and their listener are set up only once, when the header holder is
                    // created, and only if data exists; rebinding does not add them again.
                    if (!measurements?.data.isNullOrEmpty()) {
                        // Set the tabs for each measurement region
                        val tabView = findViewById<TabLayout>(R.id.tab_layout_tabs_fragment)
                        measurements?.keys?.forEach {
                            tabView.run {
                                addTab(newTab().apply {
                                    text = context.getString(it)
                                }, this@run.tabCount == 0)
                            }
                        }

                        // Handle tab selection to switch data
                        tabView.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                            override fun onTabSelected(tab: TabLayout.Tab?) {
                                tab?.let {
                                    // The view model takes the tab's index into the keys
                                    headerTestData.listener.onValue(tab.position)
                                }
                            }

                            override fun onTabUnselected(tab: TabLayout.Tab?) {}
                            override fun onTabReselected(tab: TabLayout.Tab?) {}
                        })
                    }
                }
                ErrorViewHolder(inflateView)
            }
            else -> {
                // Display individual measurement details
                val view = ViewHelper.inflateView(parent, R.layout.item_info_basic_data_test, parent, false)
                BasicDataViewHolder(view)
            }
        }
    }

    /**
     * Depending on whether you display the fragment with the error message or the items.
     *
     * @param position Element position.
     * @return The view type (0 if the position is 0, 1 if not)
     */
    override fun getItemViewType(position: Int) = if (position == 0) 0 else 1
}

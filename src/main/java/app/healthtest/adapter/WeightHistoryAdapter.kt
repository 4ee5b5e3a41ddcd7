/*
 * Shows a weight history list below one header row: position 0 is the header with tabs and a
 * chart, and each later position shows one WeightUnitData. The header binds from headerTestData
 * and chartData, while entry rows show a date, a time and the field chosen by type. Tab selection
 * stores the index in selectedTab and reports it to headerTestData.listener, and delete taps
 * report an entry's id to listener. Nothing here calls a notify method, so changes to listData,
 * type or chartData appear only after the caller notifies the adapter.
 */
package app.healthtest.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.chart.model.LineChartData
import app.common.format.DateFormatter
import app.common.util.formatDouble
import app.common.util.formatFloat
import app.common.util.trimZeroSuffix
import app.healthtest.model.TabHeaderTestData
import app.ui.helpers.ViewHelper
import com.google.android.material.tabs.TabLayout
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.RegionalConfigurationDataSettings
import com.zalnerix.common.entities.api.healthtest.WeightUnitData
import com.zalnerix.common.entities.uimodel.health.weight.WeightDataDetailsType
import com.zalnerix.commonfunctions.ui.HeaderAssistant
import com.zalnerix.healthtest.graphs.LineChartExt
import org.json.JSONException
import org.json.JSONObject
import unnamed.ExercisePanelClickListener

/**
 * type picks which measurement the entry rows show. selectedTab is written only by the header's
 * tab listener.
 */
class WeightHistoryAdapter(
        val listData: ArrayList<WeightUnitData>,
        var type: WeightDataDetailsType = WeightDataDetailsType.WEIGHT,
        var headerTestData: TabHeaderTestData<Int>,
        var chartData: LineChartData? = null,
        val listener: PositionSelectedListener,
        val regionalConfigurationDataSettings: RegionalConfigurationDataSettings,
        var selectedTab: Int = 0
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val ITEM_HEADER = 0
        private const val ITEM_PANEL = 1
    }

    /**
     * One extra slot holds the header, so an empty list still gives one row: the header alone.
     */
    override fun getItemCount(): Int = listData.size + 1

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) ITEM_HEADER else ITEM_PANEL
    }

    /**
     * Dispatches on the holder's class rather than on getItemViewType; every holder that is not a
     * ChartHeaderViewHolder is treated as an entry row.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        with(holder) {
            when (this) {
                is ChartHeaderViewHolder -> {
                    itemView.findViewById<TextView>(R.id.tv_title_health_test).text = headerTestData.title

                    val headerAssistant = itemView.findViewById<HeaderAssistant>(R.id.header_assistant)
                    // 0 marks the left side and 1 the right of the HeaderAssistant.
                    headerAssistant.setOnClickLeftListener(ExercisePanelClickListener(0, headerTestData))
                    headerAssistant.setOnClickRightListener(ExercisePanelClickListener(1, headerTestData))

                    // Both views are set in each branch, so a recycled header always matches the
                    // current isEmpty.
                    if (headerTestData.isEmpty) {
                        ViewHelper.setViewVisibility(itemView, R.id.line_chart_weight_info,
                                "itemView.findViewById<Vi\u2026d.line_chart_weight_info)", View.GONE)
                        ViewHelper.setViewVisibility(itemView, R.id.tv_not_data_test,
                                "itemView.findViewById<View>(R.id.tv_not_data_test)", View.VISIBLE)
                    } else {
                        ViewHelper.setViewVisibility(itemView, R.id.line_chart_weight_info,
                                "itemView.findViewById<Vi\u2026d.line_chart_weight_info)", View.VISIBLE)
                        ViewHelper.setViewVisibility(itemView, R.id.tv_not_data_test,
                                "itemView.findViewById<View>(R.id.tv_not_data_test)", View.GONE)
                        // The chart is reset before new data goes in: zoom is undone, the old
                        // values and x-axis formatter are dropped, and the chart is cleared and
                        // redrawn. With a null chartData it stays empty.
                        val lineChartExt: LineChartExt = itemView.findViewById(R.id.line_chart_weight_info)
                        lineChartExt.fitScreen()
                        lineChartExt.data?.clearValues()
                        lineChartExt.xAxis.valueFormatter = null
                        lineChartExt.notifyDataSetChanged()
                        lineChartExt.clear()
                        lineChartExt.invalidate()
                        chartData?.let { lineChartExt.setLineData(it) }
                    }
                }
                else -> {
                    // The cast throws ClassCastException if any holder other than ItemViewHolder
                    // reaches this branch.
                    this as ItemViewHolder
                    // Position 0 is the header, so entries are shifted by one: position 3 shows
                    // listData[2].
                    val weightUnit = this@WeightHistoryAdapter.listData[position - 1]
                    with(weightUnit) {
                        val dateView = itemView.findViewById<TextView>(R.id.tv_info_weiging_history_date)
                        // The date here and the hour below both come from dateScaleUTC.
                        ViewHelper.setFormattedText(itemView, "itemView", "itemView.context", DateFormatter,
                                dateScaleUTC, R.string.txt_format_date, dateView)
                        itemView.findViewById<TextView>(R.id.tv_info_weiging_history_hour)
                                .text = DateFormatter.formatTime(dateScaleUTC, "%s:%s", null)

                        // Each case formats one field of the entry with formatDouble at 2 digits,
                        // then passes it through trimZeroSuffix. Weight and muscle mass add the
                        // regional kilograms text after a space, and body fat and water go through
                        // the percentage string resource. Basal metabolism adds Kcal, while IMC,
                        // bone mass and visceral fat show the bare number.
                        val resultLabel: String = when (this@WeightHistoryAdapter.type) {
                            WeightDataDetailsType.WEIGHT -> ViewHelper.formatArgs(arrayOf(trimZeroSuffix(formatDouble(weight, 2)), regionalConfigurationDataSettings.kilogramsText),
                                    2, "%s %s", "java.lang.String.format(format, *args)")
                            WeightDataDetailsType.IMC -> trimZeroSuffix(formatDouble(imc, 2))
                            WeightDataDetailsType.BODY_FAT -> itemView.context.getString(R.string.txt_percentage_label_android, trimZeroSuffix(formatDouble(massFat, 2)))
                            WeightDataDetailsType.MUSCLE_MASS -> ViewHelper.formatArgs(arrayOf(trimZeroSuffix(formatDouble(massMuscle, 2)), regionalConfigurationDataSettings.kilogramsText),
                                    2, "%s %s", "java.lang.String.format(format, *args)")
                            WeightDataDetailsType.BONE_MASS -> trimZeroSuffix(formatDouble(massBone, 2))
                            WeightDataDetailsType.PORCENTAGE_WATER -> itemView.context.getString(R.string.txt_percentage_label_android, trimZeroSuffix(formatDouble(water, 2)))
                            WeightDataDetailsType.PROTEIN -> {
                                // Protein is not a field of the entry but the protein key of
                                // scaleJSON. A JSONException, from bad text or a missing key,
                                // shows as 0.
                                val proteinFormatted = try {
                                    val jsonObject = JSONObject(scaleJSON)
                                    jsonObject.getDouble("protein").toFloat()
                                } catch (e: JSONException) {
                                    0f
                                }
                                trimZeroSuffix(formatFloat(proteinFormatted, 2))
                            }
                            WeightDataDetailsType.BASAL_METABOLISM -> ViewHelper.formatArgs(arrayOf(trimZeroSuffix(formatDouble(tmd, 2)), "Kcal"), 2, "%s %s", "java.lang.String.format(format, *args)")
                            WeightDataDetailsType.VISCERAL_FAT -> trimZeroSuffix(formatDouble(adiposity, 2))
                        }
                        itemView.findViewById<TextView>(R.id.tv_info_weiging_history_value).text = resultLabel

                        val btnDelete = itemView.findViewById<ImageView>(R.id.btn_delete_info)
                        with(btnDelete) {
                            // Only entries with weighingType 5 show the delete button. Other entries
                            // hide it and drop any listener set by an earlier bind.
                            if (weighingType == 5) {
                                visibility = View.VISIBLE
                                // DeleteClickListener reports weightUnit.id, so listener receives
                                // an entry id, not a row position.
                                setOnClickListener(DeleteClickListener(listener, weightUnit))
                            } else {
                                visibility = View.GONE
                                setOnClickListener(null)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Tabs and their listener are built once per header inflation, not on each bind; entry holders
     * get a plain inflated row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == ITEM_HEADER) {
            val view = ViewHelper.inflateView(parent, R.layout.content_weiging_history, parent, false)
            // Tabs are built only if entries exist when the header is created, so a header
            // inflated over an empty list has no tabs and no tab listener.
            if (listData.isNotEmpty()) {
                val tabLayout = view.findViewById<TabLayout>(R.id.tab_layout_tabs_fragment)
                // Adds one tab per WeightDataDetailsType, in declaration order and labelled from
                // its resourceText; the tabCount check selects only the first tab added.
                WeightDataDetailsType.values().forEachIndexed { _, item ->
                    val tab = tabLayout.newTab()
                    tab.text = view.context.getString(item.resourceText)
                    tabLayout.addTab(tab, tabLayout.tabCount == 0)
                }
                // The listener is registered after the tabs are added, so selecting the first tab
                // fires no callback, and selectedTab keeps its constructor value.
                val tabSelectedListener = object : TabLayout.OnTabSelectedListener {
                    override fun onTabReselected(tab: TabLayout.Tab?) {}
                    override fun onTabUnselected(tab: TabLayout.Tab?) {}
                    override fun onTabSelected(tab: TabLayout.Tab?) {
                        tab?.let {
                            // The new index is stored and reported, but type is not changed here,
                            // so any change to the shown field is up to headerTestData.listener.
                            selectedTab = tab.position
                            headerTestData.listener.onValue(selectedTab)
                        }
                    }
                }
                // A new listener is made for each header, so it is always registered
                tabLayout.addOnTabSelectedListener(tabSelectedListener)
            }
            ChartHeaderViewHolder(view)
        } else {
            ItemViewHolder(ViewHelper.inflateView(parent, R.layout.item_info_weiging_history, parent, false))
        }
    }
}

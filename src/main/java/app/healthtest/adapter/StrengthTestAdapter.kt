/*
 * Shows a strength test as a chart row followed by one expandable row per entry of testData.data.
 * Position 0 is always the chart type, bound by ChartViewHolder with the unit, header and data,
 * and position p shows data[p - 1], so getItemCount adds one to the list size. The chart row's
 * tabs are built once, when its holder is created, and a tab selection reports the tab text
 * through headerTestData.listener. When inPounds is set, values are multiplied by 2.20462 before
 * display.
 */
package app.healthtest.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.format.DateFormatter
import app.common.util.formatDouble
import app.common.util.trimZeroSuffix
import app.healthtest.model.TabHeaderTestData
import app.healthtest.viewmodel.StrengthTestCompleteData
import com.google.android.material.tabs.TabLayout
import com.proyecto.olympictraining.R

internal class StrengthTestAdapter(private val inPounds: Boolean,
                                   private val unit: String,
                                   private val headerTestData: TabHeaderTestData<String>,
                                   val testData: StrengthTestCompleteData?) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val CHART_TABLE = 0
        private const val NORMAL_ITEM = 1
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            CHART_TABLE -> {
                val itemView = LayoutInflater.from(parent.context)
                        .inflate(R.layout.content_strength_test, parent, false)

                // testData?.data is null when testData is null, so both a missing test and an
                // empty list skip the tabs and leave the layout's TabLayout without tabs.
                if (testData?.data.isNullOrEmpty().not()) {
                    itemView.findViewById<TabLayout>(R.id.tab_layout_tabs_fragment).run {

                        // One tab per key of the test data
                        testData?.keys?.forEach {

                            // Tabs are added in the order of testData.keys. The selected tab's
                            // text is what gets reported.
                            newTab().run {
                                text = it
                                // TabLayout selects the first tab it is given. The listener is
                                // attached only after this loop, so that initial selection is not
                                // reported.
                                addTab(this)
                            }
                        }

                        addOnTabSelectedListener(
                                object : TabLayout.OnTabSelectedListener {

                                    // Reselecting or leaving a tab triggers nothing.
                                    override fun onTabReselected(tab: TabLayout.Tab?) {

                                    }

                                    override fun onTabUnselected(tab: TabLayout.Tab?) {

                                    }

                                    // Sends the tab's text, the muscle group name the screen looks
                                    // its items up by.
                                    override fun onTabSelected(tab: TabLayout.Tab?) {

                                        // A null tab sends nothing. A tab with null text would
                                        // send the string "null", because Kotlin's toString on a
                                        // null value returns that.
                                        tab?.run {
                                            headerTestData.listener.onValue(text.toString())
                                        }

                                    }
                                })
                    }
                }
                ChartViewHolder(itemView)
            }
            else -> {
                val itemView = LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_table_test_info, parent, false)
                StrengthItemViewHolder(itemView)
            }
        }
    }


    /**
     * Lint's InflateParams warning is suppressed because the table rows below are inflated with a
     * null parent and attached afterwards with addView.
     */
    @SuppressLint("InflateParams")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ChartViewHolder -> holder.bind(unit, headerTestData, testData)
            else -> testData?.data?.let { dataList ->
                val itemHolder = holder as StrengthItemViewHolder
                // position - 1 skips the chart row, so position 1 binds data[0]. With a null data
                // list, getItemCount is 1, so no item row is bound.
                with(dataList[position - 1]) {
                    with(itemHolder.itemView) {
                        // In pounds, a weight of 100 becomes 220.462 before formatDouble(2) and
                        // trimZeroSuffix shape it. The %d format below needs repetitions to be an
                        // integral type.
                        findViewById<TextView>(R.id.tv_date_table_test_info).text =
                                DateFormatter.formatDateWithPattern(dateTest, context, R.string.txt_format_date)
                        // Weights are converted from kilograms to pounds when needed
                        findViewById<TextView>(R.id.tv_value_table_test_info).text = String.format(
                                "%s %s %s",
                                context.getString(R.string.txt_weight_label),
                                (if (inPounds) (weight * 2.20462) else weight.toDouble()).formatDouble(2).trimZeroSuffix(),
                                unit)
                        findViewById<TextView>(R.id.tv_data_aux_table_test_info).text = String.format(
                                "%s %d",
                                context.getString(R.string.txt_repetitions_label),
                                repetitions)

                        val arrowView = findViewById<ImageView>(R.id.iv_arrow_table_test_info)
                        val contentTable = findViewById<LinearLayout>(R.id.layout_content_table)

                        // The table's header row is rebuilt on each bind: %1RM, weight with unit,
                        // repetitions legend, and weight with unit.
                        val tableItemView = LayoutInflater
                                .from(context)
                                .inflate(R.layout.item_row_quad_header, null, false)

                        // The text is set directly and not passed through String.format, so the
                        // percent sign shows as written.
                        tableItemView.findViewById<TextView>(R.id.column_header_1).text = "%1RM"
                        tableItemView.findViewById<TextView>(R.id.column_header_2).text = String.format(
                                "%s %s",
                                context.getString(R.string.txt_weight),
                                unit)
                        tableItemView.findViewById<TextView>(R.id.column_header_3).text =
                                context.getString(R.string.txt_repetitions_legend)
                        tableItemView.findViewById<TextView>(R.id.column_header_4).text = String.format(
                                "%s %s",
                                context.getString(R.string.txt_weight),
                                unit)

                        // Rows from a previous bind are removed before this entry's rows are
                        // appended to contentTable.
                        contentTable.removeAllViews()
                        // The header row is added first so that it stays above the data rows
                        // appended in the loop.
                        contentTable.addView(tableItemView)


                        // Each strength repetition becomes one four-column row: progress,
                        // weightRM, repetition and weightRepetition.
                        strengthRepetitions.forEach { strengthRepete ->

                            val itemView = LayoutInflater
                                    .from(context)
                                    .inflate(R.layout.item_row_quad_data, null, false)

                            itemView.findViewById<TextView>(R.id.column_1).text = strengthRepete.progress.toString()
                            // In pounds, toInt drops the fraction of the product: 100 gives
                            // 220.462, which shows as 220. Otherwise weightRM is shown as it is.
                            itemView.findViewById<TextView>(R.id.column_2).text = (if (inPounds) {
                                (strengthRepete.weightRM * 2.20462).toInt()
                            } else {
                                strengthRepete.weightRM
                            }).toString()
                            itemView.findViewById<TextView>(R.id.column_3).text = strengthRepete.repetition.toString()
                            // Same conversion as column 2, applied to weightRepetition.
                            itemView.findViewById<TextView>(R.id.column_4).text = (if (inPounds) {
                                (strengthRepete.weightRepetition * 2.20462).toInt()
                            } else {
                                strengthRepete.weightRepetition
                            }).toString()

                            contentTable.addView(itemView)
                        }

                        // Clicks on the whole row toggle this entry's table through a listener
                        // that is rebuilt on each bind.
                        setOnClickListener(StrengthTableToggleListener(
                                contentTable,
                                arrowView))
                    }
                }
            }
        }
    }

    override fun getItemCount(): Int {
        // The chart row always counts: a null testData or data list gives 1, and five entries give
        // 6.
        val listSize = 1 + (testData?.data?.size ?: 0)

        return listSize
    }

    override fun getItemViewType(position: Int): Int {
        // Only position 0 is the chart type, whether or not any data exists.
        return when (position) {
            0 -> CHART_TABLE
            else -> NORMAL_ITEM
        }
    }
}

/*
 * Feeds a RecyclerView with one header row on top and one row per flexibility test result below
 * it. Position 0 uses the header layout and is filled from the header data (title, chart, legend).
 * Every later position n is filled from test n - 1 of the flexibility data. Result rows get the
 * unit, the gender index and the inches flag through their holder when it is created, and use them
 * while binding to convert the distance and to choose the column title. Each result row rebuilds
 * its category table from the data's legend categories on every bind.
 */
package app.healthtest.adapter

import unnamed.TertiaryPanelClickListener
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.format.DateFormatter
import app.healthtest.model.HeaderTestData
import app.common.util.formatDouble
import app.common.util.trimZeroSuffix
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.healthtest.flexibility.FlexibilityTestData
import com.zalnerix.common.entities.api.healthtest.flexibility.FlexibilityTestItem
import com.zalnerix.commonfunctions.ui.HeaderAssistant
import com.zalnerix.healthtest.graphs.LineChartExt
import java.util.Locale

internal class FlexibilityTestAdapter(
    private val unit: String,
    private val gender: Int,
    private val useInches: Boolean,
    private val headerData: HeaderTestData,
    private val flexibilityData: FlexibilityTestData
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * One extra slot holds the header, so an empty test list still gives a count of 1 and shows
     * only the header.
     */
    override fun getItemCount(): Int = flexibilityData.tests.size + 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // View type 0 comes only from position 0, so the first branch builds the single header
        // holder. Gender is passed as the holder's index and the inches flag as its editable
        // value, and the item bind reads them back from the holder.
        return when (viewType) {
            0 -> LoadingViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.content_flexibility_test, parent, false)
            )

            else -> UnitViewHolder(
                unit = unit,
                index = gender,
                editable = useInches,
                view = LayoutInflater.from(parent.context).inflate(R.layout.item_table_test_info, parent, false)
            )
        }
    }

    /**
     * Must agree with onCreateViewHolder and onBindViewHolder: only position 0 is type 0, and
     * every other position is type 1.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) 0 else 1
    }

    /**
     * Dispatches by holder class. A non-header holder is cast to UnitViewHolder and bound to test
     * position - 1, so position 3 shows tests[2] together with the legend's categories.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is LoadingViewHolder -> headerData.bind(holder)
            else -> flexibilityData.tests[position - 1].bind(
                holder as UnitViewHolder,
                flexibilityData.legend.categories
            )
        }
    }

    /**
     * Binds the header data to the loading view holder.
     */
    private fun HeaderTestData.bind(holder: LoadingViewHolder) {
        with(holder) {
            // this@bind refers to the header data, because inside with(holder) the plain receiver
            // is the holder.
            itemView.findViewById<TextView>(R.id.tv_title_health_test).text = this@bind.title

            itemView.findViewById<HeaderAssistant>(R.id.header_assistant).apply {
                // The left and right header buttons get listeners built with index 0 and 1 and the
                // same header data.
                setOnClickLeftListener(TertiaryPanelClickListener(0, this@bind))
                setOnClickRightListener(TertiaryPanelClickListener(1, this@bind))
            }

            // With no data, only the no-data text is made visible, and the legend and chart are
            // removed from the layout.
            if (this@bind.isEmpty) {
                itemView.findViewById<View>(R.id.tv_not_data_test).visibility = View.VISIBLE
                itemView.findViewById<View>(R.id.ly_legend).visibility = View.GONE
                itemView.findViewById<View>(R.id.line_chart_flexibility_test).visibility = View.GONE
            } else {
                // Null chart data leaves the chart untouched, but the legend label is still set.
                this@bind.lineChartData?.let { lineData ->
                    itemView.findViewById<LineChartExt>(R.id.line_chart_flexibility_test).setLineData(lineData)
                }

                // The legend unit follows the adapter's inches flag: true picks the inches label,
                // and false picks the centimeters label.
                itemView.findViewById<TextView>(R.id.tv_legend_flexibility_test).text = when (useInches) {
                    true -> itemView.context.getString(R.string.txt_inches_label)
                    else -> itemView.context.getString(R.string.txt_centimeters_label)
                }
            }
        }
    }

    /**
     * Binds the flexibility test item to the UnitViewHolder.
     */
    private fun FlexibilityTestItem.bind(holder: UnitViewHolder, categories: Map<String, String>) {
        // Inside apply the holder is the nearest receiver, so editable and index here are the
        // holder's values set in onCreateViewHolder.
        holder.apply {
            itemView.findViewById<TextView>(R.id.tv_date_table_test_info).text =
                DateFormatter.formatDateWithPattern(date, itemView.context, R.string.txt_format_date)

            // Inches mode divides centimeters by 2.54, so 50.8 cm becomes 20.0. Otherwise the
            // stored centimeters are shown unchanged.
            val distance = when (editable) {
                true -> (centimeters / 2.54)
                false -> centimeters
            }

            // The value is formatted to two decimals and passed through trimZeroSuffix, then
            // placed with the unit into the distance string.
            val flexibilityDistance = distance.formatDouble(decimals = 2).trimZeroSuffix()

            itemView.findViewById<TextView>(R.id.tv_value_table_test_info).text = itemView.context
                .getString(R.string.txt_distance_flexibility, flexibilityDistance, unit)

            val inflater = LayoutInflater.from(itemView.context)

            val ivArrowTableTestInfo = itemView.findViewById<ImageView>(R.id.iv_arrow_table_test_info)
            val activeLayout = itemView.findViewById<LinearLayout>(R.id.layout_content_table)

            // The layout is cleared before rows are appended, so a recycled holder shows only
            // one header and category set.
            activeLayout.removeAllViews()
            inflater.inflate(R.layout.item_row_double_header, null).apply {
                findViewById<TextView>(R.id.column_header_1).text = itemView.context
                    .getString(R.string.txt_categories)

                // Index 0 picks the man label. Any other index, including values other than 1,
                // picks the woman label.
                findViewById<TextView>(R.id.column_header_2).text = when (index) {
                    0 -> itemView.context.getString(R.string.txt_man_label)
                    else -> itemView.context.getString(R.string.txt_woman_label)
                }

                activeLayout.addView(this)
            }

            // Adds one row per legend entry, in the map's iteration order, with the key in the
            // first column and the value in the second.
            for (category in categories) {
                inflater.inflate(R.layout.item_row_double, null).apply {
                    // The key is lowercased and then its first character is title-cased, so
                    // "FLEXIBLE" is shown as "Flexible".
                    findViewById<TextView>(R.id.column_1).text = category.key
                        .lowercase(Locale.getDefault())
                        .replaceFirstChar { charC ->
                            if (charC.isLowerCase()) charC.titlecase(Locale.getDefault()) else charC.toString()
                        }

                    findViewById<TextView>(R.id.column_2).text = category.value

                    activeLayout.addView(this)
                }
            }

            // The listener is set on every bind, so it holds this bind's table layout and arrow
            // image.
            itemView.setOnClickListener(CardToggleListener(activeLayout, ivArrowTableTestInfo))
        }
    }
}

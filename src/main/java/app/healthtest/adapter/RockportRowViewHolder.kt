/*
 * Binds one Rockport test result into a row: date, heart-rate label, then minutes and VO2 max on
 * one line. Below these sits a table made of a categories header and one row per legend category.
 * The holder reinflates the table on each bind. The row's click listener receives the table
 * container and arrow icon, which it uses to open and close the table.
 */
package app.healthtest.adapter

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.format.DateFormatter
import app.common.util.formatDouble
import app.common.util.trimZeroSuffix
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.healthtest.SingleLegend
import com.zalnerix.common.entities.api.healthtest.rockportTest.RockportTestItem

/**
 * One Rockport test: date, heart rate, time and VO2 max, with the legend's categories in a table
 * that the row opens and closes.
 */
class RockportRowViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    fun bind(value: RockportTestItem, table: SingleLegend) {
        itemView.findViewById<TextView>(R.id.tv_date_table_test_info).text =
            DateFormatter.formatDateWithPattern(value.date, itemView.context, R.string.txt_format_date)
        itemView.findViewById<TextView>(R.id.tv_value_table_test_info).text =
            itemView.context.getString(R.string.txt_fcr_label, value.fc.toString())
        // Builds the text as "<minutes label>  <vo2max> <unit>": vo2max goes through formatDouble
        // with 2 decimals and then trimZeroSuffix.
        itemView.findViewById<TextView>(R.id.tv_data_aux_table_test_info).text = String.format(
            "%s  %s %s",
            itemView.context.getString(R.string.txt_minutes_text_label, value.time.toString()),
            formatDouble(value.vo2max, 2).trimZeroSuffix(),
            itemView.context.getString(R.string.txt_milliliters_per_minute_large)
        )

        val inflater = LayoutInflater.from(itemView.context)
        val content = itemView.findViewById<LinearLayout>(R.id.layout_content_table)
        // The holder may be recycled, so old table rows are removed before the new ones are added.
        content.removeAllViews()
        val headerCategories = inflater.inflate(R.layout.item_row_double_header, null)
        headerCategories.findViewById<TextView>(R.id.column_header_1).text =
            itemView.context.getString(R.string.txt_categories)
        // Uses the legend's first identifier as the second header, or blank text when there is
        // none.
        headerCategories.findViewById<TextView>(R.id.column_header_2).text = table.identifiers.firstOrNull() ?: ""
        content.addView(headerCategories)
        // Adds one two-column row per category, key then value, in the map's iteration order.
        table.categories.entries.forEach { values ->
            val view = inflater.inflate(R.layout.item_row_double, null)
            view.findViewById<TextView>(R.id.column_1).text = values.key
            view.findViewById<TextView>(R.id.column_2).text = values.value
            content.addView(view)
        }

        // Each bind sets a new listener that replaces the previous one, so the toggle always acts
        // on this bind's table.
        itemView.setOnClickListener(
            RockportTableToggleListener(content, itemView.findViewById<ImageView>(R.id.iv_arrow_table_test_info))
        )
    }
}

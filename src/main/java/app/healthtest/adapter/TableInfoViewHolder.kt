/*
 * Binds one Cooper test result into an expandable table row. It writes the formatted date and
 * distance, then rebuilds the collapsible legend from the given SingleLegend. It also hooks up a
 * TableToggleListener that opens and closes the legend. The distance follows the useMiles flag,
 * and the unit label is whatever the adapter passed in.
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
import com.zalnerix.common.entities.api.healthtest.cooperTest.CooperTestItem

/**
 * Table in the health test to show sum-up.
 */
class TableInfoViewHolder(
    private val useMiles: Boolean,
    private val unit: String,
    view: View
) : RecyclerView.ViewHolder(view) {

    fun bind(value: CooperTestItem, table: SingleLegend) {
        val dateView = itemView.findViewById<TextView>(R.id.tv_date_table_test_info)
        dateView.text = DateFormatter.formatDateWithPattern(
            value.date,
            itemView.context,
            R.string.txt_format_date
        )

        // Meters are converted to miles when requested
        val distance = if (useMiles){
            (value.meters / 1000.0) * .621371
        }else{
            value.meters.toDouble()
        }
        // With miles, 2400 meters becomes 2.4 km times 0.621371, about 1.4913. The value then goes
        // through formatDouble with 2 and trimZeroSuffix before the unit is appended.
        itemView.findViewById<TextView>(R.id.tv_value_table_test_info).text =
            itemView.context.getString(
                R.string.txt_distance_flexibility,
                formatDouble(distance, 2).trimZeroSuffix(),
                unit
            )

        // Add categories
        val inflater = LayoutInflater.from(itemView.context)
        val arrow = itemView.findViewById<ImageView>(R.id.iv_arrow_table_test_info)
        val content = itemView.findViewById<LinearLayout>(R.id.layout_content_table)

        val headerCategories = inflater.inflate(R.layout.item_row_double_header, null)
        headerCategories.findViewById<TextView>(R.id.column_header_1).text =
            itemView.context.getString(R.string.txt_categories)
        // Requires at least one identifier; an empty identifiers list throws
        // IndexOutOfBoundsException.
        headerCategories.findViewById<TextView>(R.id.column_header_2).text = table.identifiers[0]

        // Rows from a previous bind are cleared before the new ones are appended.
        content.removeAllViews()
        content.addView(headerCategories)

        // Legend
        table.categories.entries.reversed().forEach { values ->
            val view = inflater.inflate(R.layout.item_row_double, null)
            // Entries are added in the reverse of the categories' iteration order, with one row
            // per key and value.
            view.findViewById<TextView>(R.id.column_1).text = values.key
            view.findViewById<TextView>(R.id.column_2).text = values.value

            content.addView(view)
        }

        // Each bind sets a new listener that replaces the previous one, so clicks always toggle
        // the content just rebuilt.
        itemView.setOnClickListener(TableToggleListener(content, arrow))
    }
}

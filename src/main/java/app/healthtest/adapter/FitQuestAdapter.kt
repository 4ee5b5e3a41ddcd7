/*
 * Shows one expandable row per entry of fitQuestData.values. Each row gets the entry's date and a
 * two-column table built from fitQuestData.tableData, with a FitQuestToggleListener on the row.
 * The table's rows are inflated into a LinearLayout by hand on every bind, so the table is rebuilt
 * rather than recycled.
 */
package app.healthtest.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.uimodel.healthtest.FitQuestData

internal class FitQuestAdapter(private val fitQuestData: FitQuestData) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_simple_table_test_info, parent, false)
        return SimpleViewHolder(itemView)
    }

    override fun getItemCount() = fitQuestData.values.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as SimpleViewHolder).run {
            val value = fitQuestData.values[adapterPosition]
            val tableData = fitQuestData.tableData
            with(itemView) {
                findViewById<TextView>(R.id.tv_date_table_test_info).text = value.date

                // Inside this block, inflate calls the LayoutInflater, while findViewById and
                // setOnClickListener still resolve to itemView, because LayoutInflater has neither
                // method.
                with(LayoutInflater.from(context)) {
                    val arrowView = findViewById<ImageView>(R.id.iv_arrow_table_test_info)
                    val contentTable = findViewById<LinearLayout>(R.id.layout_content_table)

                    // Rows from earlier binds are cleared before the rows are appended.
                    contentTable.removeAllViews()
                    tableData.values.forEachIndexed { index, pair ->

                        inflate(R.layout.item_row_double, null).run {
                            // Here findViewById searches the freshly inflated row. With a null
                            // parent, the row's root layout_* attributes are not applied, and the
                            // row is attached only by addView below.
                            findViewById<TextView>(R.id.column_1).text = pair.first
                            findViewById<TextView>(R.id.column_2).text = pair.second

                            // The first row has no separator above it
                            if (index == 0) {
                                findViewById<LinearLayout>(R.id.line_separator).visibility = View.GONE
                            }
                            contentTable.addView(this)
                        }
                    }

                    // The listener is rebuilt on each bind so that it targets this row's table and
                    // arrow; a click anywhere on the row toggles the table.
                    setOnClickListener(FitQuestToggleListener(contentTable, arrowView))
                }
            }
        }
    }
}

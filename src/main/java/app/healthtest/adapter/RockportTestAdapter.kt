/*
 * Lists Rockport test results below a header card. Row 0 binds headerTestData through
 * ButtonViewHolder. Every other row binds one entry of rockportData.tests, together with the
 * shared legend, through RockportRowViewHolder. The view type, 0 or 1, is chosen from the position
 * and picks both the inflated layout and the bind branch.
 */
package app.healthtest.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.healthtest.model.HeaderTestData
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.healthtest.rockportTest.RockportTestData

/**
 * @param headerTestData - Datos de cabecera
 * @param rockportData - Datos listado de pruebas rockport realizadas.
 */
class RockportTestAdapter(
    private val headerTestData: HeaderTestData,
    private val rockportData: RockportTestData
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemViewType(position: Int): Int {
        if (position == 0) {
            return 0
        }
        return 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.content_rockport_test,
                    parent,
                    false)
                ButtonViewHolder(view)
            }

            else -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_table_test_info,
                    parent,
                    false)
                RockportRowViewHolder(view)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        when (holder) {
            is ButtonViewHolder -> holder.bind(headerTestData)

            else -> {
                // Rows are shifted by one for the header; with 3 tests there are 4 rows, and
                // position 3 reads tests[2].
                val dataPosition = position - 1
                (holder as RockportRowViewHolder).bind(
                    rockportData.tests[dataPosition],
                    rockportData.legend
                )
            }
        }
    }

    /**
     * The extra row is the header, so an empty tests list still shows one item.
     */
    override fun getItemCount(): Int {
        return rockportData.tests.size + 1
    }
}

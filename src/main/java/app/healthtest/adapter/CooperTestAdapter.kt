package app.healthtest.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.healthtest.model.HeaderTestData
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.healthtest.cooperTest.CooperTestData

/**
 * @param headerTestData - Datos de cabecera
 * @param cooperData - Datos listado de pruebas cooper realizadas.
 * @param miles - indica si se expresa el resultado en metros (false) o millas milles (true)
 * @param unit - unidad en la que se expresa el resultado segun 'miles'
 */
class CooperTestAdapter(
    private val headerTestData: HeaderTestData,
    private val cooperData: CooperTestData,
    private val miles: Boolean,
    private val unit: String
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Position 0 is always the header; every later position is one row of the cooper test list.
     */
    override fun getItemViewType(position: Int): Int {
        if (position == 0) {
            return 0
        }
        return 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            0 -> {
                val view = inflater.inflate(R.layout.content_cooper_test, parent, false)
                TitleViewHolder(view)
            }
            else -> {
                val view = inflater.inflate(R.layout.item_table_test_info, parent, false)
                // Every row shares the same miles flag and unit label passed to this adapter.
                TableInfoViewHolder(miles, unit, view)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        when (holder) {
            is TitleViewHolder -> {
                holder.bind(headerTestData, miles)
            }

            else -> {
                // Shift by one because position 0 holds the header, so row 1 shows tests[0].
                val dataPosition = position - 1
                (holder as TableInfoViewHolder).bind(cooperData.tests[dataPosition], cooperData.legend)
            }
        }
    }

    override fun getItemCount(): Int {
        // One extra item for the header, so an empty test list still shows the header alone.
        return cooperData.tests.size + 1
    }
}

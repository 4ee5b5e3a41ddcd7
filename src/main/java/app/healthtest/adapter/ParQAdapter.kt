/*
 * Shows a PAR-Q result as a list whose first row is a header card and whose later rows are
 * answered questions. One untyped list feeds every row, and each element is cast by row type.
 * Element 0 must be a HeaderTestData and the rest ParQ11Question, or binding throws
 * ClassCastException.
 */
package app.healthtest.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.healthtest.model.HeaderTestData
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.healthtest.ParQ11Question

class ParQAdapter(
    private val questions: ArrayList<Any>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemViewType(position: Int): Int {
        if (position == 0) {
            return 0
        }
        return 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            0 -> HealthTestViewHolder(inflater.inflate(R.layout.content_basic_health_test, parent, false))
            else -> ParQViewHolder(inflater.inflate(R.layout.item_parq_question, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        when (holder) {
            is HealthTestViewHolder -> {
                holder.bind(questions[position] as HeaderTestData)
            }

            else -> {
                (holder as ParQViewHolder).bind(questions[position] as ParQ11Question, position)
            }
        }
    }

    override fun getItemCount(): Int {
        return questions.size
    }
}

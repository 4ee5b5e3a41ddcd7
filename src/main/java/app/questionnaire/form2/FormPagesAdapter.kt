package app.questionnaire.form2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.uimodel.questionnaires.FormMapper.CompleteForm

/**
 * Pages are shown in form order, each with its own vertical list of questions.
 */
class FormPagesAdapter(
    private val form: CompleteForm,
    private val completed: Boolean = false,
    private val pageIndex: Int = 0
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = form.pages.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.fragment_form_page, parent, false)
        return PageViewHolder(view)
    }

    /**
     * Each bind creates a fresh layout manager and question adapter. The completed flag comes from
     * form.isCompleted. Every page receives the pageIndex given to this adapter.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        with(holder as PageViewHolder) {
            //page shown at this position
            val page = form.pages[position]
            //has the form been marked as completed
            val completed = form.isCompleted
            //reference to recycler view
            val recyclerView = itemView.findViewById<RecyclerView>(R.id.recycler_view_form)
            //set the layout
            recyclerView.layoutManager = LinearLayoutManager(itemView.context, RecyclerView.VERTICAL, false)
            //set has fixed size to true
            recyclerView.setHasFixedSize(true)
            //pass on the completed attribute and the pageNumber
            recyclerView.adapter = FormQuestionAdapter(page.questions, completed, pageIndex)
        }
    }
}

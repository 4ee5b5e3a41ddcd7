package app.questionnaire.form2

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.navigation.NavController
import androidx.recyclerview.widget.RecyclerView
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.questionnaire.StateQuestionnaire

/**
 *
 * List adapter for [QuestionnaireViewHolder] objects
 * */
class QuestionnaireListAdapter(
    val listQuestionnaires: StateQuestionnaire,
    val navController: NavController
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = listQuestionnaires.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_questionnaire, parent, false)
        return QuestionnaireViewHolder(view)
    }

    /**
     * A new listener is set on every bind. It keeps the holder, so the clicked item is resolved
     * when tapped, not when bound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        with(holder as QuestionnaireViewHolder) {
            //set the click listener
            itemView.setOnClickListener(QuestionnaireClickListener(this@QuestionnaireListAdapter, this))

            //get the model
            val model = listQuestionnaires[position]
            //set the title
            itemView.findViewById<TextView>(R.id.tv_questionnaire_name).text = model.name
            //icon showing whether the questionnaire was answered
            val imageView = itemView.findViewById<ImageView>(R.id.iv_questionnaire_answered)
            // A questionnaire counts as answered only when completedOn is non-null and non-empty.
            // Null or "" means unanswered.
            val answered: Boolean = model.completedOn?.isNotEmpty() ?: false
            // The green tint is applied only to the check icon. ic_round is shown with its own
            // colours.
            if (answered) {
                //set the image view
                imageView.setImageResource(R.drawable.ic_check_circle)
                //get the drawable
                val tint = imageView.drawable
                //set the drawable tint
                tint.setTint(ContextCompat.getColor(itemView.context, R.color.status_green))
                //set the text of the text view
                itemView.findViewById<TextView>(R.id.tv_questionnaire_status).text =
                    itemView.context.getString(R.string.txt_show_answers)
            } else {
                //set the image view
                imageView.setImageResource(R.drawable.ic_round)
                //set the text of the text view
                itemView.findViewById<TextView>(R.id.tv_questionnaire_status).text =
                    itemView.context.getString(R.string.txt_answer)
            }
        }
    }
}

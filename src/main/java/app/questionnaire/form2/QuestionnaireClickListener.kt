/*
 * Opens the questionnaire screen for the tapped row, passing the item found at the holder's
 * current position in the adapter's list.
 */
package app.questionnaire.form2

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.questionnaire.ui.ActionToQuestionnaireFragment
import com.proyecto.olympictraining.R

class QuestionnaireClickListener(
    private val adapter: QuestionnaireListAdapter,
    private val holder: QuestionnaireViewHolder
) : View.OnClickListener {

    override fun onClick(v: View) {
        //get the nav controller
        val navController = adapter.navController

        //create the action
        val position = holder.adapterPosition
        // NO_POSITION means the holder is no longer bound to an item, so indexing the list with it
        // would fail.
        if (position == RecyclerView.NO_POSITION) return
        val item = adapter.listQuestionnaires[position]
        val action = ActionToQuestionnaireFragment(item)

        //navigate only if the current destination has the action
        if (navController.currentDestination?.getAction(R.id.action_to_questionnaire_fragment) != null) {
            // The check guards navigate, which throws when the current destination has no such
            // action, for example after a repeated tap.
            navController.navigate(action)
        }
    }
}

/*
 * Item click handler for the template grid. The position indexes the list given at construction,
 * so that list must follow the adapter's item order, and the chosen template goes to
 * checkNewTrainingPlan.
 */
package app.obsalin.ui.listeners

import android.view.View
import android.widget.AdapterView
import com.zalnerix.common.entities.api.obsalin.Templates
import com.zalnerix.obsalin.ui.fragment.ObsaLinFragment

class TemplateItemClickListener(
    private val fragment: ObsaLinFragment,
    private val templates: ArrayList<Pair<Templates, String>>
) : AdapterView.OnItemClickListener {

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        fragment.apply {
            viewModel.checkNewTrainingPlan(templates[position].first)
        }
    }

}

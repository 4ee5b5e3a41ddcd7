/*
 * Filters workout templates as the user types in the search field, and only afterTextChanged does
 * any work. With four or more characters it gathers every template whose objetivo or descripcion
 * contains the text, ignoring case, pairs each one with its row's photo URL and posts the list to
 * listLiveData. With fewer characters it shows the group list again and hides and empties the
 * search grid.
 */
package app.obsalin.ui.listeners

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.proyecto.olympictraining.R
import com.zalnerix.common.component.GridViewDynamic
import com.zalnerix.common.entities.api.obsalin.Objective
import com.zalnerix.common.entities.api.obsalin.Templates
import com.zalnerix.obsalin.ui.fragment.ObsaLinFragment

class SearchTextWatcher(private val fragment: ObsaLinFragment) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }

    override fun afterTextChanged(editable: Editable?) {
        val key = editable.toString()
        fragment.apply {
            // Search by objective or description once at least 4 characters are typed
            if (key.length >= 4) {
                // While the model is still null, because it has not loaded or the load failed,
                // typing a long key posts nothing.
                if (viewModel.model != null) {
                    val list = ArrayList<Pair<Templates, String>>()
                    viewModel.model!!.rows.forEach { pair ->
                        val urlPhoto = (pair.first as Objective).urlPhoto
                        pair.second.filter {
                            // A null descripcion counts as empty, so a template without one can
                            // match only through objetivo.
                            it.objetivo.contains(key, true) || (it.descripcion ?: "").contains(
                                key,
                                true
                            )
                        }.forEach { template ->
                            list.add(Pair(template, urlPhoto))
                        }
                    }
                    viewModel.listLiveData.value = list
                }
            } else {
                requireView().findViewById<RecyclerView>(R.id.rv_groups_self_training).visibility =
                    View.VISIBLE
                requireView().findViewById<GridViewDynamic>(R.id.gridView_search_self_training).visibility =
                    View.GONE
                requireView().findViewById<GridViewDynamic>(R.id.gridView_search_self_training).adapter =
                    null
            }
        }
    }
}

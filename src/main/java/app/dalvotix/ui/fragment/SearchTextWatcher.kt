/*
 * Runs a live search over video titles as the user types in DalvoTixFragment. At four or more
 * characters it gathers matches from every category in viewModel.categories and posts them to
 * videosLiveData. Shorter text shows the grouped list again and hides and empties the search grid.
 * If categories is still null, an empty list is posted.
 */
package app.dalvotix.ui.fragment

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.proyecto.olympictraining.R
import com.zalnerix.common.component.GridViewDynamic
import com.zalnerix.common.entities.api.Video
import com.zalnerix.dalvotix.ui.fragment.DalvoTixFragment

class SearchTextWatcher(private val fragment: DalvoTixFragment) : TextWatcher {

    override fun afterTextChanged(editable: Editable?) {
        val textSearch = editable.toString()
        // Search only starts once at least four characters have been typed
        if (textSearch.length >= 4) {
            val viewModel = fragment.viewModel
            val filteredVideos = ArrayList<Video>()
            viewModel.categories?.let { categories ->
                for (category in categories) {
                    // Matching is a case-insensitive substring test, so "yoga" matches "Morning
                    // Yoga". A null title counts as empty and never matches, and a video listed in
                    // two categories appears twice.
                    filteredVideos.addAll(category.videos.filter { video ->
                        (video.title ?: "").contains(textSearch, true)
                    })
                }
            }
            // An empty result is still posted, and results keep the order of categories and then
            // videos.
            viewModel.videosLiveData.value = filteredVideos
        } else {
            // Dropping below four characters posts nothing; it only switches the visible views
            // back.
            fragment.requireView().findViewById<RecyclerView>(R.id.rv_groups_virtual_classes).visibility = View.VISIBLE
            fragment.requireView().findViewById<GridViewDynamic>(R.id.gridView_search_virtual_classes).visibility = View.GONE
            fragment.requireView().findViewById<GridViewDynamic>(R.id.gridView_search_virtual_classes).adapter = null
        }
    }

    override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {}

    override fun onTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {}
}

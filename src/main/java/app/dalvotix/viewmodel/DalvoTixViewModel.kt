/*
 * Holds the state of the DalvoTix screen. This is the categories from the last load done by
 * requestDalvoTix, plus event streams for loaded categories, search results and error messages.
 */
package app.dalvotix.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import app.common.format.SingleLiveEvent
import app.repository.ListCentersRepository
import app.repository.LoginRepository
import app.repository.VirtualRepositoryImpl
import com.zalnerix.common.entities.api.Category
import com.zalnerix.common.entities.api.Video

class DalvoTixViewModel(
    context: Context,
    loginRepository: LoginRepository,
    centersRepository: ListCentersRepository,
    val virtualRepository: VirtualRepositoryImpl
) : ViewModel() {

    /**
     * This is null until the first successful load and an empty list after an unreadable response.
     * SearchTextWatcher filters this list.
     */
    var categories: ArrayList<Category>? = null
    val categoriesLiveData = SingleLiveEvent<ArrayList<Category>>()
    val videosLiveData = SingleLiveEvent<ArrayList<Video>>()
    val errorLiveData = SingleLiveEvent<String>()
}

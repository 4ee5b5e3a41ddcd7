package app.login.viewmodel

import com.zalnerix.common.entities.api.register.centers.CentersToRegisterItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FilterCentersByTextJob(
    private val viewModel: SignUpSelectorCenterViewModel,
    private val query: String,
    private val centers: ArrayList<CentersToRegisterItem>
) {

    suspend fun run() {
        // An empty query posts the full list unchanged. The filter keeps the names that contain the
        // query, ignoring case.
        if (query.isEmpty()) {
            viewModel.centersResult.postValue(centers)
        } else {
            val data = withContext(Dispatchers.IO) {
                centers.filter {
                    it.name.contains(query, ignoreCase = true)
                }
            }
            viewModel.centersResult.postValue(data)
        }
    }
}

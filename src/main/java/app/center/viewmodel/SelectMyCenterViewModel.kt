/*
 * Backs the center picker: it exposes the fetched center list and a name-filtered list, and reads
 * and saves the chosen center through the repository.
 */
package app.center.viewmodel

import androidx.lifecycle.ViewModel
import app.common.format.SingleLiveEvent
import app.repository.ListCentersRepository
import com.zalnerix.common.entities.api.CentersData
import com.zalnerix.common.entities.api.CentersDataList

class SelectMyCenterViewModel(val repository: ListCentersRepository) : ViewModel() {
	val centersLiveData = SingleLiveEvent<CentersDataList>()
	val selectedCenterLiveData = SingleLiveEvent<CentersDataList>()

	/**
	 * Rebuilds the saved center from preferences; a missing address becomes an empty string.
	 */
	fun loadSavedCenter(): CentersData = with(repository.selectedCenterPreferences) {
		CentersData(
			id = getCenterId().toInt(),
			name = getCenterName(),
			address = preferences.getString(centerAddressKey, "") ?: "",
		)
	}

	fun saveCenter(center: CentersData) {
		repository.saveSelectedCenter(center)
	}

	/**
	 * Filters the stored list by name, ignoring case; an empty text gives the whole list back.
	 */
	fun filterCenterByName(text: String) {
		// The filter runs over the repository's saved centers, not centersLiveData, and posts a
		// new list on each call.
		selectedCenterLiveData.value = CentersDataList().apply {
			addAll(repository.getSavedCenters().filter { it.name.contains(text, ignoreCase = true) })
		}
	}
}

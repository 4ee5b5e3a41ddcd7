package app.healthscore.viewmodel

import androidx.lifecycle.ViewModel
import app.common.format.SingleLiveEvent
import app.preferences.InfoMessagePreferences
import com.zalnerix.common.entities.uimodel.healthscore.HealthScoreData

class HealthScoreViewModel(
    private val infoMessagePreferences: InfoMessagePreferences,
) : ViewModel() {

    /**
     * Single events for info visibility, the loading state and loaded data; each value is
     * delivered once to the observer.
     */
    val infoVisible = SingleLiveEvent<Boolean>()
    val loading = SingleLiveEvent<Boolean>()
    val healthScoreData = SingleLiveEvent<HealthScoreData>()
}

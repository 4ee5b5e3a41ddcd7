/*
 * Exposes the health score screen's info-visibility, loading and data events. It saves whether the
 * info notice should be shown, using the preferences and key taken from the injected
 * InfoMessagePreferences.
 */
package app.healthscore.viewmodel

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import app.common.format.SingleLiveEvent
import app.preferences.InfoMessagePreferences
import com.zalnerix.common.entities.uimodel.healthscore.HealthScoreData

class HealthScoreViewModel(
    private val infoMessagePreferences: InfoMessagePreferences,
) : ViewModel() {

    val infoVisible = SingleLiveEvent<Boolean>()
    val loading = SingleLiveEvent<Boolean>()
    val healthScoreData = SingleLiveEvent<HealthScoreData>()

    /** Where the "show the info notice" flag of this screen is stored, and under which key. */
    class ShowInfoPreference(val preferences: SharedPreferences, val key: String)

    /**
     * This is built once, when the view model is constructed.
     */
    val showInfoPreference =
        ShowInfoPreference(infoMessagePreferences.preferences, infoMessagePreferences.showHealthScoreKey)

    /**
     * apply() updates the in-memory value at once and writes to disk asynchronously.
     */
    fun saveShowInfoPreference(show: Boolean) =
        showInfoPreference.preferences.edit().putBoolean(showInfoPreference.key, show).apply()
}

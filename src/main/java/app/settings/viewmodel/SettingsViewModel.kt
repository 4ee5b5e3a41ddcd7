/*
 * Backs the settings screen: reads the stored version name from preferences and, through signOff,
 * launches SignOffRoutine in viewModelScope, which reports success or failure through
 * signOffResult.
 */
package app.settings.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.format.SingleLiveEvent
import app.health.repository.BasculeConfigRepository
import app.preferences.VersionPreferences
import app.repository.LogoutRepository
import app.repository.SettingsRepository
import kotlinx.coroutines.launch

class SettingsViewModel(
    val versionPreferences: VersionPreferences,
    val basculeConfigRepository: BasculeConfigRepository,
    val logoutRepository: LogoutRepository,
    val settingsRepository: SettingsRepository
) : ViewModel() {
    internal val signOffResult = SingleLiveEvent<Boolean>()

    /**
     * Falls back to an empty string when no name is stored or the lookup returns null.
     */
    fun getVersionName(): String =
        versionPreferences.preferences.getString(versionPreferences.versionNameKey, "") ?: ""

    fun signOff() {
        viewModelScope.launch { SignOffRoutine(this@SettingsViewModel)() }
    }
}

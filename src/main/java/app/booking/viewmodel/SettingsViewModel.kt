/*
 * A view model that only exposes the injected SettingsRepository.
 */
package app.booking.viewmodel

import androidx.lifecycle.ViewModel
import app.repository.SettingsRepository

class SettingsViewModel(
    val settingsRepository: SettingsRepository
): ViewModel()

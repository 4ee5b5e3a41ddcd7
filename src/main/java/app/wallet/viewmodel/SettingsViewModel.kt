/*
 * Holds an injected SettingsRepository and adds no behaviour of its own.
 */
package app.wallet.viewmodel

import androidx.lifecycle.ViewModel
import app.repository.SettingsRepository

class SettingsViewModel(
    val settingsRepository: SettingsRepository
) : ViewModel()

package app.network

import app.preferences.LoginPreferences
import app.preferences.SelectedCenterPreferences

/**
 * The stored session and the selected centre, as RepositoryProvider builds them.
 */
class PreferencesRepository(
    val loginPreferences: LoginPreferences,
    val selectedCenterPreferences: SelectedCenterPreferences
)

/*
 * Bundles nine preferences wrappers as constructor properties so a caller can receive every store
 * through one object. It only holds references; each wrapper opens its own SharedPreferences file
 * when it is constructed. DeviceIdPreferences, NotificationPreferences, CenterLocalPreferences and
 * VersionPreferences are not included.
 */
package app.preferences.holder

import app.preferences.AdsPreferences
import app.preferences.BasculeConfigPreferences
import app.preferences.InductionAssistantPreferences
import app.preferences.InfoMessagePreferences
import app.preferences.LoginPreferences
import app.preferences.RegisterParsePreferences
import app.preferences.DeviceTokenPreferences
import app.preferences.SelectedCenterPreferences
import app.preferences.SettingsPreferences

class PreferencesHolder(
    val loginPreferences: LoginPreferences,
    val selectedCenterPreferences: SelectedCenterPreferences,
    val settingsPreferences: SettingsPreferences,
    val infoMessagePreferences: InfoMessagePreferences,
    val adsPreferences: AdsPreferences,
    val registerParsePreference: RegisterParsePreferences,
    val parseDeviceTokenPreference: DeviceTokenPreferences,
    val basculeConfigPreferences: BasculeConfigPreferences,
    val inductionAssistantPreferences: InductionAssistantPreferences,
)

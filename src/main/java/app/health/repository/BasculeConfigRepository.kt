/*
 * Loads and stores the user's scale settings (birthdate, height, gender, physical activity) in
 * shared preferences. On reading, values that were never stored are taken from the personal data
 * in SettingsRepository, and physical activity defaults to 0. Saving writes each value and then
 * sets a response flag to true.
 */
package app.health.repository

import app.preferences.BasculeConfigPreferences
import app.repository.SettingsRepository
import com.zalnerix.common.entities.uimodel.settings.BasculeConfig

class BasculeConfigRepository constructor(
    private val basculeConfigPreferences: BasculeConfigPreferences,
    private val settingsRepository: SettingsRepository,
) {

    fun getBasculeConfig(): BasculeConfig {

        val birthdate =
            basculeConfigPreferences.preferences.getString(basculeConfigPreferences.birthDateKey, "")
        // -1 marks an unset integer. For example, a stored height of -1 falls back to the
        // personal-data height via toInt. A physicalActivity of -1 becomes 0 with no personal-data
        // lookup. A saved value of -1 therefore reads back as unset.
        val height = basculeConfigPreferences.preferences.getInt(basculeConfigPreferences.heightKey, -1)
        val gender = basculeConfigPreferences.preferences.getInt(basculeConfigPreferences.genderKey, -1)
        val physicalActivity = basculeConfigPreferences.preferences.getInt(basculeConfigPreferences.physicalActivityKey, -1)

        // Unset stored values fall back to the user's personal data
        return BasculeConfig(
            birthdate = birthdate.takeIf { it?.isNotEmpty() == true }
                ?: settingsRepository.getPersonalData().birthdate,
            height = height.takeIf { it != -1 } ?: settingsRepository.getPersonalData().heignt.toInt(),
            gender = gender.takeIf { it != -1 } ?: settingsRepository.getPersonalData().gender,
            physicalActivity = if (physicalActivity == -1) 0 else physicalActivity,
        )
    }

    /**
     * Each value is committed in its own edit and apply, so the five writes are separate edits.
     */
    fun saveBasculeConfig(basculeConfig: BasculeConfig) {
        basculeConfigPreferences.preferences.edit()
            .putString(basculeConfigPreferences.birthDateKey, basculeConfig.birthdate)
            .apply()
        basculeConfigPreferences.preferences.edit()
            .putInt(basculeConfigPreferences.heightKey, basculeConfig.height)
            .apply()
        basculeConfigPreferences.preferences.edit()
            .putInt(basculeConfigPreferences.genderKey, basculeConfig.gender)
            .apply()
        basculeConfigPreferences.preferences.edit()
            .putInt(basculeConfigPreferences.physicalActivityKey, basculeConfig.physicalActivity)
            .apply()
        // The response flag is set to true after the four values on every save, and nothing here
        // ever sets it to false.
        basculeConfigPreferences.preferences.edit()
            .putBoolean(basculeConfigPreferences.responseKey, true)
            .apply()
    }

}

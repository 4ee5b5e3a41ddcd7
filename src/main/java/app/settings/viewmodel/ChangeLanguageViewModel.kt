package app.settings.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import app.repository.ChangeLanguageRepository
import app.repository.SettingsRepository
import app.settings.language.LanguageSelectionListener
import com.zalnerix.common.entities.api.LanguageDataSettings

/**
 * ViewModel para gestionar el cambio de idioma en la aplicación
 */
class ChangeLanguageViewModel(val context: Context,
                              val changeLanguageRepository: ChangeLanguageRepository,
                              val settingsRepository: SettingsRepository
) : ViewModel(), LanguageSelectionListener {

    var languages: ArrayList<LanguageDataSettings>? = null
    var selectedCode: String? = null

    val languagesLiveData = app.common.format.SingleLiveEvent<ArrayList<LanguageDataSettings>>()
    val errorLiveData = app.common.format.SingleLiveEvent<String>()
    val hasChangesLiveData = app.common.format.SingleLiveEvent<Boolean>()
    val saveResultLiveData = app.common.format.SingleLiveEvent<Boolean>()
    /**
     * Guarda el idioma seleccionado, marca solo ese idioma en la lista
     * y notifica si difiere del idioma actual.
     *
     * @param code Código del idioma de la aplicación.
     */
    override fun onLanguageSelected(code: String) {
        // Kept even when languages is null, so a later save still uses it.
        selectedCode = code
        languages?.let { list ->
            for (i in list.indices) {
                // Clears every other entry, so at most one matching code stays selected.
                list[i].selected = list[i].codeLanguage == code
            }
            // True whenever the pick differs from the stored code; picking the stored one again
            // posts false.
            val existDiference = changeLanguageRepository.getCurrentLanguageCode() != selectedCode
            // Only posted when the list is loaded; before that, selection changes emit nothing.
            hasChangesLiveData.value = existDiference
        }
    }

    suspend fun requestLanguages() = RequestLanguageListCoroutine(this).requestLanguageList()

    suspend fun changeLanguage() = SaveLanguageCoroutine(this).saveLanguage()
}

/*
 * Loads the languages on the IO dispatcher and stores them with the current language code in the
 * view model, then marks that language as selected and publishes the list; a failure publishes a
 * generic error text instead.
 */
package app.settings.viewmodel

import app.common.result.Result
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.LanguageDataSettings
import kotlinx.coroutines.Dispatchers.IO
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

/**
 * Solicita la lista de idiomas disponibles.
 */
class RequestLanguageListCoroutine(private val viewModel: ChangeLanguageViewModel) {
    suspend fun requestLanguageList(): Unit = coroutineScope {
        val result = withContext(IO) {
            viewModel.changeLanguageRepository.getLanguages()
        }
        when (result) {
            is Result.Success -> {
                // A null list is stored as null, and then nothing is published, neither a list nor
                // an error.
                val languagesResult = result.data as ArrayList<LanguageDataSettings>?
                viewModel.languages = languagesResult
                // Obtenemos el idioma seleccionado
                viewModel.selectedCode = viewModel.changeLanguageRepository.getCurrentLanguageCode()

                // Marcamos los idiomas que ya estaban seleccionados
                languagesResult?.let {
                    for (i in it.indices) {
                        // Every entry's flag is rewritten, so only entries matching the current
                        // code stay selected.
                        it[i].selected = viewModel.selectedCode == it[i].codeLanguage
                    }
                    viewModel.languagesLiveData.value = it
                }

            }
            is Result.Failure -> {
                viewModel.errorLiveData.value =
                    viewModel.context.getString(R.string.txt_generic_error_message)
            }
        }
    }
}

/*
 * Loads personal data on the IO dispatcher and publishes it to the ViewModel's personalData event
 * on success, or a generic error string to errorMessage on failure.
 */
package app.settings.viewmodel

import app.common.result.Result
import com.proyecto.olympictraining.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PersonalDataRoutine(private val viewModel: PersonalInformationSettingsViewModel) {
    internal suspend operator fun invoke() {
        val resultPersonalData = withContext(Dispatchers.IO) {
            viewModel.personalDataRepositoryImpl.getPersonalData()
        }
        when (resultPersonalData) {
            is Result.Success -> {
                // The success result carries the loaded PersonalData, which is passed to observers
                // as is.
                viewModel.personalData.value = resultPersonalData.data
            }
            is Result.Failure -> {
                viewModel.errorMessage.value =
                    viewModel.context.getString(R.string.txt_generic_error_message)
            }
        }
    }
}

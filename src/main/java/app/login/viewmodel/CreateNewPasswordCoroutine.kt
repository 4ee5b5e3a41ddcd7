/*
 * Extension on ChangePasswordViewModel that runs the repository call on the IO dispatcher and maps
 * its Result to true or false on passwordChanged.
 */
package app.login.viewmodel

import app.common.result.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ChangePasswordViewModel.createNewPassword(password: String) {
    val save = withContext(Dispatchers.IO) {
        changePasswordRepository.createNewPassword(password)
    }
    // postValue delivers the result to observers on the main thread, whichever thread this code
    // resumes on.
    when (save) {
        is Result.Success -> passwordChanged.postValue(true)
        is Result.Failure -> passwordChanged.postValue(false)
    }

}

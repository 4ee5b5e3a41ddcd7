/*
 * Checks an email locally, then asks the repository to start a password reset and reports the
 * outcome. A mismatch sets errorRes to a string resource and stops there. A match clears errorRes,
 * sets loading and runs the request on Dispatchers.IO inside viewModelScope.
 */
package app.login.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.format.SingleLiveEvent
import app.common.result.Result
import app.repository.ResetPasswordRepository
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.ResultResetPassword
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

class ResetPasswordViewModel(
    private val context: Context,
    private val resetPasswordRepository: ResetPasswordRepository
): ViewModel() {
    val loading = SingleLiveEvent<Boolean>()
    val errorRes = SingleLiveEvent<Int?>()
    val resetResult = SingleLiveEvent<Pair<String, Boolean>>()

    fun sendEmailToResetPassword(email: String) {
        val matchText = Regex("[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+[.][a-zA-Z0-9.-]{2,}").find(email)?.value
        if(!matchText.isNullOrEmpty()) {
            errorRes.value = null
            loading.value = true
            viewModelScope.launch {
                val response = withContext(Dispatchers.IO) {
                    resetPasswordRepository.resetPassword(email, context.getString(R.string.idTgCustom))
                }
                when(response) {
                    is Result.Success -> {
                        // The success payload holds a JSON string in d.d, and its "resultado"
                        // field must be the exact string "true" to report success; any other value
                        // reports false.
                        val resultJSON = JSONObject((response.data as ResultResetPassword).d.d).getString("resultado")
                        if(resultJSON == "true") resetResult.value = Pair(email, true)
                        else resetResult.value = Pair(email, false)
                    }
                    is Result.Failure -> resetResult.value = Pair(email, false)
                }

            }
        } else {
            errorRes.value = R.string.error_email
        }
    }
}

/*
 * Handles the Firebase token lookup started when the Parse installation has no device token: a
 * non-empty token is registered with ParseFCM, saved through the repository, then registered
 * through the repository in the view model's scope.
 */
package app.home.push

import com.parse.fcm.ParseFCM
import androidx.lifecycle.viewModelScope
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class FirebaseTokenListener(
    private val callback: ParseInstallationCallback
) : OnCompleteListener<String> {

    override fun onComplete(task: Task<String>) {
        // Failed lookups and null or empty tokens are dropped without retry.
        if (!task.isSuccessful) return
        task.result?.let { token ->
            if (token.isNotEmpty()) {
                ParseFCM.register(token)
                callback.viewModel.registerTokenRepository.saveToken(token)
                callback.viewModel.viewModelScope.launch {
                    async {
                        callback.viewModel.registerTokenRepository.registerToken(token)
                    }
                }
            }
        }
    }
}

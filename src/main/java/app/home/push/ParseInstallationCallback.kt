/*
 * After the Parse installation saves, picks a push token and registers it: the installation's
 * stored device token if present, otherwise Firebase's token via FirebaseTokenListener.
 */
package app.home.push

import com.parse.fcm.ParseFCM
import androidx.lifecycle.viewModelScope
import com.google.firebase.messaging.FirebaseMessaging
import com.parse.ParseException
import com.parse.ParseInstallation
import com.parse.SaveCallback
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class ParseInstallationCallback(val viewModel: HomeViewModel) : SaveCallback {
    override fun done(e: ParseException?) {
        if (e == null) {
            val token = ParseInstallation.getCurrentInstallation().getString("deviceToken")
            if (token.isNullOrEmpty()) {
                // No device token stored on the installation: fall back to the Firebase token
                FirebaseMessaging.getInstance().token.addOnCompleteListener(
                    FirebaseTokenListener(this)
                )
            } else {
                // Follows the same steps as FirebaseTokenListener, though here the token is saved
                // before the ParseFCM call.
                viewModel.registerTokenRepository.saveToken(token)
                ParseFCM.register(token)
                // viewModelScope cancels this registration if the view model is cleared first.
                viewModel.viewModelScope.launch {
                    async {
                        viewModel.registerTokenRepository.registerToken(token)
                    }
                }
            }
        } else {
            // A failed save only prints the stack trace; no token is saved or registered.
            e.printStackTrace()
        }
    }
}

// Stand-in for Parse's FCM module (com.parse.fcm, not served): puts the device token on the current installation and
// saves it, as the module does; keeps the last registered token.
package com.parse.fcm

import com.parse.ParseInstallation

object ParseFCM {
    @Volatile
    var registeredToken: String? = null
        private set

    @JvmStatic
    fun register(token: String) {
        registeredToken = token
        val installation = ParseInstallation.getCurrentInstallation()
        installation.deviceToken = token
        // the module's push type for FCM tokens
        installation.pushType = "gcm"
        installation.saveInBackground()
    }
}

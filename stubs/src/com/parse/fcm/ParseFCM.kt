// Stand-in for Parse's FCM module (com.parse.fcm, not served): keeps the last registered device token.
package com.parse.fcm

object ParseFCM {
    @Volatile
    var registeredToken: String? = null
        private set

    @JvmStatic
    fun register(token: String) {
        registeredToken = token
    }
}

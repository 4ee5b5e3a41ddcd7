/*
 * Callback contract that receives one String message per onMessage call.
 */
package app.attrs.setC

interface MessageListener {
    fun onMessage(message: String)
}

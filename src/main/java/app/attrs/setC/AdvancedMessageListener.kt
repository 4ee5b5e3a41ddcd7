/*
 * Adds two callbacks without arguments, onReady and onFinish, to the single-message listener
 * contract.
 */
package app.attrs.setC

interface AdvancedMessageListener : MessageListener {
    fun onReady()
    fun onFinish()
}

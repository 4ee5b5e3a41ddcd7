/*
 * Declares accept and cancel callbacks for an obligation-style prompt.
 */
package app.dialog

interface ObligationListener {

    fun onAccept()
    fun onCancel()
}

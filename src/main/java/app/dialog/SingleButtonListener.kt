/*
 * Accept callback that DialogConfirmationSingleButtonFragment invokes after it dismisses.
 */
package app.dialog

interface SingleButtonListener {

    fun onAccept()
}

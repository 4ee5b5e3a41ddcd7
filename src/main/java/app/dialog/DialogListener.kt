/*
 * Callbacks for accepting or cancelling a confirmation dialog.
 */
package app.dialog

interface DialogListener {

    fun onAccept()
    fun onCancel()
}

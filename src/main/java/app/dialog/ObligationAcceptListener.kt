/*
 * Single accept callback that ObligationDialogFragment calls after dismissing.
 */
package app.dialog

interface ObligationAcceptListener {

    fun onAccept()
}

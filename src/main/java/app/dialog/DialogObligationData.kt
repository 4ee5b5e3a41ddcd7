/*
 * Data for ObligationDialogFragment: a title, a message, optional labels and an accept-only
 * listener.
 */
package app.dialog

data class DialogObligationData(
    val title: String,
    val message: String,
    val cancelText: String? = null,
    val acceptText: String? = null,
    val listener: ObligationAcceptListener? = null
)

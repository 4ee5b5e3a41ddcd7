/*
 * Groups the title, message, optional accept label and SingleButtonListener that
 * DialogConfirmationSingleButtonFragment reads.
 */
package app.dialog

data class DialogConfirmationDataSingleButton(
    val title: String,
    val message: String,
    val acceptText: String?,
    val listener: SingleButtonListener?
)

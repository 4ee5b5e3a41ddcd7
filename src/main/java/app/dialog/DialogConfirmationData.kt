/*
 * Groups the title, message, optional cancel and accept labels and a DialogListener for a
 * confirmation dialog; the optional fields default to null.
 */
package app.dialog

data class DialogConfirmationData(
    val title: String,
    val message: String,
    val cancelText: String? = null,
    val acceptText: String? = null,
    val listener: DialogListener? = null
)

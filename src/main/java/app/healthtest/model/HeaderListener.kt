/*
 * Callback pair for a header's primary and secondary actions.
 */
package app.healthtest.model

interface HeaderListener {
    fun onPrimaryAction()
    fun onSecondaryAction()
}

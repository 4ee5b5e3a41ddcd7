/*
 * Callbacks through which the intake list reports switch changes and choose-other taps by adapter
 * position.
 */
package app.diet.adapter

import android.widget.ProgressBar

interface IntakeListener {
    fun onValidationChanged(position: Int, isValidate: Boolean, pbLoading: ProgressBar)
    fun onChooseOtherClicked(position: Int)
}

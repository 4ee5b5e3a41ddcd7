/*
 * Handles the validation switch by showing the row's progress bar and handing the new checked
 * state, the fixed position and that bar to the IntakeListener.
 */
package app.diet.adapter

import android.view.View
import android.widget.CompoundButton
import android.widget.ProgressBar

class ValidationCheckListener(
    private val progressBar: ProgressBar,
    private val listener: IntakeListener,
    private val position: Int
) : CompoundButton.OnCheckedChangeListener {

    /**
     * The progress bar is shown before the callback, and the bar itself is passed along so the
     * listener can hide it when finished.
     */
    override fun onCheckedChanged(view: CompoundButton?, isChecked: Boolean) {
        progressBar.visibility = View.VISIBLE
        listener.onValidationChanged(position, isChecked, progressBar)
    }
}

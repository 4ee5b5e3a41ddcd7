/*
 * Click handler that does nothing; setting it on a view makes that view clickable, so the view
 * consumes the taps.
 */
package app.training.ui

import android.view.View

object DismissClickListener: View.OnClickListener {
    override fun onClick(view: View?) {
        // Intentionally does nothing
    }
}

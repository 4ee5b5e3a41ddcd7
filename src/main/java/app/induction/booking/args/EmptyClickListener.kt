/*
 * Shared click listener that ignores every click, including those with a null view.
 */
package app.induction.booking.args

import android.view.View

internal object EmptyClickListener : View.OnClickListener {
    override fun onClick(view: View?) {}
}

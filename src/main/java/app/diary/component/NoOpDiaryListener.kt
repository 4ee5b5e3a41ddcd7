/*
 * SingleButtonListener whose accept callback does nothing, for dialogs that need no follow-up
 * action.
 */
package app.diary.component

import app.dialog.SingleButtonListener

class NoOpDiaryListener : SingleButtonListener {
    override fun onAccept() {}
}

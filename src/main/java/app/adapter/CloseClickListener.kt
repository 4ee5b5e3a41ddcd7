/*
 * Click listener that forwards any click to the poll controller as a CLOSE action.
 */
package app.adapter

import android.view.View
import app.diary.polls.PollAction
import app.diary.polls.PollController

class CloseClickListener(val listener: PollController) : View.OnClickListener {
    override fun onClick(view: View) {
        listener.handleAction(PollAction.CLOSE)
    }
}

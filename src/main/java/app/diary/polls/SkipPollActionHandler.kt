/*
 * Dialog action that skips whichever poll the diary state records as current, reading
 * currentPollId only when the action fires.
 */
package app.diary.polls

import app.dialog.ResultDialogFragment.ActionListener
import com.zalnerix.diary.ui.MainDiaryFragment

class SkipPollActionHandler(
    val owner: MainDiaryFragment.BookingCallbacks,
) : ActionListener {
    override fun onAction() {
        owner.diaryFragment.diaryState.skipPoll(owner.diaryFragment.diaryState.currentPollId)
    }
}

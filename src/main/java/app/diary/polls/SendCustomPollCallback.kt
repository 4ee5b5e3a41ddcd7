/*
 * Result-dialog action that submits diaryState's pendingPollAnswer through answerPoll. If no
 * answer is pending, triggering it does nothing.
 */
package app.diary.polls

import app.dialog.ResultDialogFragment.ActionListener
import com.zalnerix.diary.ui.MainDiaryFragment

class SendCustomPollCallback(
    private val owner: MainDiaryFragment.PollCallbackOwner
) : ActionListener {

    override fun onAction() {
        owner.fragment.diaryState.run {
            MainDiaryFragment.DEFAULT_MODE
            pendingPollAnswer?.let {
                answerPoll(it)
            }
        }
    }
}

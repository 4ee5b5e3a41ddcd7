package app.diary.polls

import app.dialog.ActionListener
import com.zalnerix.diary.ui.MainDiaryFragment

/**
 * Dialog accept handler that sends the stored poll answer.
 */
class SendCustomPollCallback(
    private val owner: MainDiaryFragment.PollCallbackOwner
) : ActionListener {

    override fun onAccept() {
        owner.fragment.getDiaryState().run {
            MainDiaryFragment.DEFAULT_MODE
            // Sends nothing when no answer is pending.
            pendingPollAnswer?.let {
                sendPollAnswer(it)
            }
        }
    }
}

/*
 * Passes a close click for a poll, identified by its id, straight to closePoll on the owner
 * fragment's diaryState.
 */
package app.diary.polls

import com.zalnerix.common.entities.api.polls.OnClickClose
import com.zalnerix.diary.ui.MainDiaryFragment

class ClosePollForwarder(
    private val owner: MainDiaryFragment.PollListenersOwner
) : OnClickClose {

    override fun onClick(idPoll: Int) {
        owner.fragment.diaryState.run {
            MainDiaryFragment.DEFAULT_MODE
            closePoll(idPoll)
        }
    }
}

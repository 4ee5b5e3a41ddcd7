/*
 * Closes a poll on tap by passing its id straight to the diary state, showing no loading overlay.
 */
package app.diary.polls

import com.zalnerix.common.entities.api.polls.OnClickClose
import com.zalnerix.diary.ui.MainDiaryFragment

class PollCloseClickListener(
    val owner: MainDiaryFragment.PollCallbacks,
) : OnClickClose {
    override fun onClick(pollId: Int) {
        owner.diaryFragment.diaryState.closePoll(pollId)
    }
}

/*
 * Forwards the id from a poll close tap to the diary state's closePoll, with no loading overlay
 * shown.
 */
package app.diary.polls

import com.zalnerix.common.entities.api.polls.OnClickClose
import com.zalnerix.diary.ui.MainDiaryFragment

class PollCloseClickListenerAlt(
    val owner: MainDiaryFragment.PollCallbacks,
) : OnClickClose {
    override fun onClick(pollId: Int) {
        owner.diaryFragment.diaryState.closePoll(pollId)
    }
}

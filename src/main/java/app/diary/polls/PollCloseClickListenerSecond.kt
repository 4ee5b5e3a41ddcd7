/*
 * Passes the id of the poll being closed to the diary fragment's state; the id is not checked
 * here.
 */
package app.diary.polls

import com.zalnerix.common.entities.api.polls.OnClickClose
import com.zalnerix.diary.ui.MainDiaryFragment

class PollCloseClickListenerSecond(
    val owner: MainDiaryFragment.PollCallbacks,
) : OnClickClose {
    override fun onClick(pollId: Int) {
        owner.diaryFragment.diaryState.closePoll(pollId)
    }
}

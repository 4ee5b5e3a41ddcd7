/*
 * Handles a skip tap by showing the diary fragment's loading overlay and then asking its diary
 * state to skip the poll with the given id.
 */
package app.diary.polls

import android.view.View
import android.widget.FrameLayout
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.polls.OnSkipPollListener
import com.zalnerix.diary.ui.MainDiaryFragment

class PollSkipListenerAlt(
    val owner: MainDiaryFragment.PollCallbacks,
) : OnSkipPollListener {
    override fun onClickSkipPoll(pollId: Int) {
        val frame: FrameLayout = owner.diaryFragment.findCachedViewById(R.id.frame_loading) as FrameLayout
        frame.visibility = View.VISIBLE
        owner.diaryFragment.diaryState.skipPoll(pollId)
    }
}

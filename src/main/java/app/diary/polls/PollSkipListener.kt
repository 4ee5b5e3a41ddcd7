/*
 * Skips one poll on tap: the loading overlay is made visible, then the poll's id goes to the diary
 * state's skipPoll.
 */
package app.diary.polls

import android.view.View
import android.widget.FrameLayout
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.polls.OnSkipPollListener
import com.zalnerix.diary.ui.MainDiaryFragment

class PollSkipListener(
    val owner: MainDiaryFragment.PollCallbacks,
) : OnSkipPollListener {
    override fun onClickSkipPoll(pollId: Int) {
        val frame: FrameLayout = owner.diaryFragment.findCachedViewById(R.id.frame_loading) as FrameLayout
        frame.visibility = View.VISIBLE
        // The id is used exactly as received, with no check.
        owner.diaryFragment.diaryState.skipPoll(pollId)
    }
}

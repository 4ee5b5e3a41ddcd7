/*
 * Shows the fragment's loading overlay, then asks the owner fragment's diaryState to skip the poll
 * with the given id through skipPoll.
 */
package app.diary.polls

import android.view.View
import android.widget.FrameLayout
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.polls.OnSkipPollListener
import com.zalnerix.diary.ui.MainDiaryFragment

class SkipPollForwarder(
    private val owner: MainDiaryFragment.PollListenersOwner
) : OnSkipPollListener {

    override fun onClickSkipPoll(idPoll: Int) {
        owner.fragment.requireView().findViewById<FrameLayout>(R.id.frame_loading)
            .visibility = View.VISIBLE
        owner.fragment.diaryState.run {
            skipPoll(idPoll)
        }
    }
}

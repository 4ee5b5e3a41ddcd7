/*
 * Makes the fragment's loading overlay visible, then marks polls as closed with
 * updatePollsState(isOpen = false) on the owner fragment's diaryState. Nothing here hides the
 * overlay again.
 */
package app.diary.polls

import android.view.View
import android.widget.FrameLayout
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.polls.OnDisablePollsListener
import com.zalnerix.diary.ui.MainDiaryFragment

class DisablePollsForwarder(
    private val owner: MainDiaryFragment.PollListenersOwner
) : OnDisablePollsListener {

    override fun onClickDisablePolls() {
        owner.fragment.requireView().findViewById<FrameLayout>(R.id.frame_loading)
            .visibility = View.VISIBLE
        owner.fragment.diaryState.run {
            updatePollsState(isOpen = false)
        }
    }
}

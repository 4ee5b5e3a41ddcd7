/*
 * Handles a disable tap by making the loading overlay visible and then updating the diary state's
 * polls state to closed.
 */
package app.diary.polls

import android.view.View
import android.widget.FrameLayout
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.polls.OnDisablePollsListener
import com.zalnerix.diary.ui.MainDiaryFragment

class PollDisableListenerAlt(
    val owner: MainDiaryFragment.PollCallbacks,
) : OnDisablePollsListener {
    override fun onClickDisablePolls() {
        val frame: FrameLayout = owner.diaryFragment.findCachedViewById(R.id.frame_loading) as FrameLayout
        frame.visibility = View.VISIBLE
        owner.diaryFragment.diaryState.updatePollsState(isOpen = false)
    }
}

/*
 * Turns polls off on tap: shows the diary fragment's loading overlay, then asks its diary state to
 * update the polls state as closed.
 */
package app.diary.polls

import android.view.View
import android.widget.FrameLayout
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.polls.OnDisablePollsListener
import com.zalnerix.diary.ui.MainDiaryFragment

class PollDisableListener(
    val owner: MainDiaryFragment.PollCallbacks,
) : OnDisablePollsListener {
    override fun onClickDisablePolls() {
        val frame: FrameLayout = owner.diaryFragment.findCachedViewById(R.id.frame_loading) as FrameLayout
        frame.visibility = View.VISIBLE
        // Always false, so this handler never reopens polls.
        owner.diaryFragment.diaryState.updatePollsState(isOpen = false)
    }
}

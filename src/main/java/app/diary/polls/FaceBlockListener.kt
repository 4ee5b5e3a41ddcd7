/*
 * Handles a tap on a poll's face block: shows the diary fragment's loading overlay and forwards
 * the answer parameters to its diary state.
 */
package app.diary.polls

import android.view.View
import android.widget.FrameLayout
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.polls.OnFaceBlockListener
import com.zalnerix.common.entities.api.polls.ParamsAnswerPoll
import com.zalnerix.diary.ui.MainDiaryFragment

class FaceBlockListener(
    val owner: MainDiaryFragment.PollCallbacks,
) : OnFaceBlockListener {
    override fun onClickFaceBlock(params: ParamsAnswerPoll) {
        // The as cast throws if the cached view is not a FrameLayout.
        val frame: FrameLayout = owner.diaryFragment.findCachedViewById(R.id.frame_loading) as FrameLayout
        frame.visibility = View.VISIBLE
        owner.diaryFragment.diaryState.answerPoll(params)
    }
}

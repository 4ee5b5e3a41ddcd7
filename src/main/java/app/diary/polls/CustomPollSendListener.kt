/*
 * Reacts to a custom poll being sent: shows the diary fragment's loading overlay, then hands the
 * answer parameters to the fragment's diary state.
 */
package app.diary.polls

import android.view.View
import android.widget.FrameLayout
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.polls.OnSendCustomPollListener
import com.zalnerix.common.entities.api.polls.ParamsAnswerPoll
import com.zalnerix.diary.ui.MainDiaryFragment

class CustomPollSendListener(
    val owner: MainDiaryFragment.PollCallbacks,
) : OnSendCustomPollListener {
    override fun onSendCustomPoll(paramsAnswer: ParamsAnswerPoll) {
        val frame: FrameLayout = owner.diaryFragment.findCachedViewById(R.id.frame_loading) as FrameLayout
        // Made visible first; nothing in this handler hides it again.
        frame.visibility = View.VISIBLE
        owner.diaryFragment.diaryState.answerPoll(paramsAnswer)
    }
}

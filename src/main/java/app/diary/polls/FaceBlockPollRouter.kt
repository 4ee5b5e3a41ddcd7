/*
 * Shows the loading overlay and then passes the received ParamsAnswerPoll as is to answerPoll on
 * diaryState. The overlay lookup uses requireView, so this throws if the fragment's view is gone.
 */
package app.diary.polls

import android.view.View
import android.widget.FrameLayout
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.polls.OnFaceBlockListener
import com.zalnerix.common.entities.api.polls.ParamsAnswerPoll
import com.zalnerix.diary.ui.MainDiaryFragment

class FaceBlockPollRouter(
    private val owner: MainDiaryFragment.PollListenersOwner
) : OnFaceBlockListener {

    override fun onClickFaceBlock(params: ParamsAnswerPoll) {
        owner.fragment.requireView().findViewById<FrameLayout>(R.id.frame_loading)
            .visibility = View.VISIBLE

        owner.fragment.diaryState.run {
            answerPoll(params)
        }
    }
}

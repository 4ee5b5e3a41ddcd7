package app.diary.polls

import app.dialog.ActionListener
import com.zalnerix.diary.ui.MainDiaryFragment

/**
 * Dialog accept handler that turns polls off.
 */
class DismissPollCallback(
    private val owner: MainDiaryFragment.DismissCallbackOwner
) : ActionListener {

    override fun onAccept() {
        owner.fragment.getDiaryState().run {
            MainDiaryFragment.DEFAULT_MODE
            setPollsEnabled(false)
        }
    }
}

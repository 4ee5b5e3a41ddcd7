/*
 * Result-dialog action that, when triggered, marks polls as closed through updatePollsState(isOpen
 * = false) on the owner fragment's diaryState.
 */
package app.diary.polls

import app.dialog.ResultDialogFragment.ActionListener
import com.zalnerix.diary.ui.MainDiaryFragment

class DismissPollCallback(
    private val owner: MainDiaryFragment.DismissCallbackOwner
) : ActionListener {

    override fun onAction() {
        owner.fragment.diaryState.run {
            MainDiaryFragment.DEFAULT_MODE
            updatePollsState(isOpen = false)
        }
    }
}

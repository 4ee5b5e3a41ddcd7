/*
 * Handles the confirm action of a result dialog by launching a cancel request for the fragment's
 * booking on the view model's scope.
 */
package app.zenvitro.ui

import androidx.lifecycle.viewModelScope
import app.dialog.ResultDialogFragment
import app.zenvitro.viewmodel.cancelExternalActivityCoroutine
import com.zalnerix.zenvitro.ui.fragment.ExternalActivityFragment
import kotlinx.coroutines.launch

class ExternalActivityCancelListener(val fm : ExternalActivityFragment) :ResultDialogFragment.ActionListener {
    override fun onAction() {
        val viewModel = fm.activityViewModel
        // -1 when the booking has no task ids
        val idTask = fm.externalActivityArgs.bookingAction.idTask ?: -1
        val idStaffAssignTask = fm.externalActivityArgs.bookingAction.idStaffAssignTask ?: -1
        // The request is launched on viewModelScope, so it outlives the dialog and is cancelled
        // when the view model is cleared.
        viewModel.viewModelScope.launch {
            viewModel.cancelExternalActivityCoroutine(
                idTask,
                idStaffAssignTask
            )
        }
    }
}

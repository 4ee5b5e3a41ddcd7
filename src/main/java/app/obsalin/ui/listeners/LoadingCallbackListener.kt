package app.obsalin.ui.listeners

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.dialog.ResultDialogFragment
import com.proyecto.olympictraining.R
import com.zalnerix.obsalin.ui.fragment.ObsaLinFragment.LoadingObserverOwner

class LoadingCallbackListener(
    private val owner: LoadingObserverOwner
) : ResultDialogFragment.ActionListener {

    /**
     * This runs when the dialog's action is confirmed: the loading frame replaces the content
     * before the change request starts.
     */
    override fun onAction() {
        owner.fragment.requireView().findViewById<FrameLayout>(R.id.frame_loading).visibility =
            View.VISIBLE
        owner.fragment.requireView().findViewById<LinearLayout>(R.id.layout_content).visibility =
            View.GONE
        // It applies the template chosen earlier in checkNewTrainingPlan; if none was chosen,
        // nothing is sent and the loading frame stays.
        owner.fragment.viewModel.confirmTrainingPlanChange()
    }
    
}

/*
 * When the dialog's action fires, it swaps the content layout for the loading frame and then asks
 * the view model to assign the stored template.
 */
package app.obsalin.ui.listeners

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.dialog.ResultDialogFragment
import com.proyecto.olympictraining.R
import com.zalnerix.obsalin.ui.fragment.ObsaLinFragment

class LoadingCallbackListener(
    private val fragment: ObsaLinFragment
) : ResultDialogFragment.ActionListener {

    override fun onAction() {
        fragment.requireView().findViewById<FrameLayout>(R.id.frame_loading).visibility =
            View.VISIBLE
        fragment.requireView().findViewById<LinearLayout>(R.id.layout_content).visibility =
            View.GONE
        // The view model does nothing here unless checkNewTrainingPlan stored a workout earlier,
        // and the outcome arrives on changeConfirmedLiveData.
        fragment.viewModel.confirmTrainingPlanChange()
    }
    
}

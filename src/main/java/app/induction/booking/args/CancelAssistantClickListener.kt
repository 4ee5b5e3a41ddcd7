/*
 * Asks the user to confirm cancelling the induction assistant and, on yes, runs the cancellation
 * through the list fragment's view model. The yes handler first observes permissionLiveData and
 * only then launches cancelInductionAssistant. A true value logs an analytics event and navigates
 * back, while false leaves the screen as it is.
 */
package app.induction.booking.args

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.induction.viewmodels.cancelInductionAssistant
import kotlinx.coroutines.launch
import app.dialog.ResultDialogFragment
import com.google.firebase.analytics.FirebaseAnalytics
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.uimodel.commons.LevelResultScreen
import com.zalnerix.common.entities.uimodel.commons.ResultData
import com.zalnerix.common.entities.uimodel.commons.TypeResultScreen
import com.zalnerix.inductionassistant.ui.fragments.InductionAssistantListFragment

/**
 * Asks for confirmation before cancelling the induction assistant
 */
internal class CancelAssistantClickListener(
    private val fragment: InductionAssistantListFragment
) : View.OnClickListener {
    override fun onClick(view: View) {
        val resultData = ResultData().apply {
            title = fragment.getString(R.string.txt_warning)
            subtitle = fragment.getString(R.string.txt_question_cancel_assistant)
            type = TypeResultScreen.DOUBLE_BUTTON_TEXT
            level = LevelResultScreen.WARNING
            text1 = fragment.getString(R.string.txt_cancel_assistant_explanation)
            textButton1 = fragment.getString(R.string.btn_txt_yes)
            textButton2 = fragment.getString(R.string.btn_txt_no)
            listener1 = object : ResultDialogFragment.ActionListener {
                override fun onAction() {
                    // LiveData delivers any value it already holds to a new observer right away.
                    // So navigation can happen before this cancellation request finishes.
                    fragment.viewModel.permissionLiveData.observe(fragment.viewLifecycleOwner) { result ->
                        val gotPermission = result as Boolean
                        if (gotPermission) {
                            FirebaseAnalytics.getInstance(fragment.requireContext())
                                .logEvent("Evnt_Btn_InductionSurvey_CancelarAsis", null)
                            InductionAssistantListFragment.navigateBack(fragment)
                        }
                    }
                    // Launched in the fragment's lifecycle scope, so the request is cancelled if
                    // the fragment is destroyed.
                    fragment.lifecycleScope.launch { fragment.viewModel.cancelInductionAssistant() }
                }
            }
        }
        ResultDialogFragment
            .newInstance(resultData)
            .show(fragment.childFragmentManager, "")
    }
}

/*
 * Handles the password-change result by dismissing the loading dialog and showing a
 * ResultDialogFragment. True builds a success screen whose button and close action both press back
 * through BackPressListener. False builds an error screen with a try-again label, but no listener
 * is set here. Either dialog goes to the fragment's parent fragment manager under a fixed tag.
 */
package app.settings.callbacks

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import app.dialog.ResultDialogFragment
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.uimodel.commons.LevelResultScreen
import com.zalnerix.common.entities.uimodel.commons.ResultData
import com.zalnerix.common.entities.uimodel.commons.TypeResultScreen
import com.zalnerix.settings.ui.DataAccessSettingsFragment

class PasswordUpdateObserver(val fragment: DataAccessSettingsFragment) : Observer<Boolean> {

    override fun onChanged(t: Boolean) {
        // Dismissed first so the loading dialog does not stay open behind the result.
        fragment.loadingDialog?.dismissIfVisible()
        val resultDialog = if(t) {
            // Two separate BackPressListener instances, both reaching the fragment through this
            // observer.
            showResultDialog(
                data = ResultData(
                    title = fragment.getString(R.string.txt_ready),
                    subtitle = fragment.getString(R.string.txt_password_update_success),
                    text1 = fragment.getString(R.string.txt_password_update_success_message_1),
                    text2 = fragment.getString(R.string.txt_password_update_success_message_2),
                    type = TypeResultScreen.DOUBLE_TEXT,
                    level = LevelResultScreen.SUCCESS,
                    listener1 = BackPressListener(this),
                    closeAction = BackPressListener(this)
                )
            )
        } else {
            // No listener1 or closeAction is passed, so the ResultData defaults apply to the error
            // screen.
            showResultDialog(
                data = ResultData(
                    title = fragment.getString(R.string.txt_ops),
                    subtitle = fragment.getString(R.string.txt_something_didnt_go_well),
                    text1 = fragment.getString(R.string.txt_password_update_error_message_1),
                    text2 = fragment.getString(R.string.txt_password_update_error_message_2),
                    textButton1 = fragment.getString(R.string.btn_txt_try_again),
                    type = TypeResultScreen.DOUBLE_TEXT,
                    level = LevelResultScreen.ERROR
                )
            )
        }
        // parentFragmentManager throws if the fragment is no longer attached.
        resultDialog.show(fragment.parentFragmentManager, "RESULT_UPDATE_PASSWORD")

    }

    /**
     * Despite its name, this only creates the dialog; onChanged shows it.
     */
    private fun showResultDialog(data: ResultData): DialogFragment {
        return ResultDialogFragment.newInstance(data)
    }

}

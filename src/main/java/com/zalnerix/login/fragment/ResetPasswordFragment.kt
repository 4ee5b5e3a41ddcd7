/*
 * Drives a password-reset screen: the email typed into the field goes to
 * ResetPasswordViewModel.sendEmailToResetPassword, either from the keyboard's Done action or from
 * the reset button. Three LiveData streams from the view model update the view. The loading stream
 * shows the loader, and the error stream sets or clears the field's error text. The reset result
 * dismisses the loader and opens a ResultDialogFragment built for either success or failure.
 * Observers are registered in onViewCreated against the view lifecycle and removed in
 * onDestroyView before the super call.
 */
package com.zalnerix.login.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.Navigation
import app.dialog.ResultDialogFragment
import app.common.format.AutoDismisser
import app.login.fragment.ResetPasswordBackAction
import app.login.viewmodel.ResetPasswordViewModel
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.uimodel.commons.LevelResultScreen
import com.zalnerix.common.entities.uimodel.commons.ResultData
import com.zalnerix.common.entities.uimodel.commons.TypeResultScreen
import org.koin.android.ext.android.get

class ResetPasswordFragment : Fragment() {

    /**
     * Carries a reference to this fragment into ResetPasswordBackAction, which is built inside the
     * success dialog's data.
     */
    class ResultHandler(val fragment: ResetPasswordFragment)

    /**
     * Resolved through Koin's get on first access; LazyThreadSafetyMode.NONE skips locking, so
     * first access must happen on one thread, here the main thread.
     */
    private val viewModel: ResetPasswordViewModel by lazy(LazyThreadSafetyMode.NONE) { get<ResetPasswordViewModel>() }

    /**
     * Shared by the observers: it is shown on loading and dismissed when an error or a reset
     * result arrives.
     */
    private var loader: AutoDismisser? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Navigation.findNavController(view)
        // Created only when a fragment manager is attached; otherwise loader stays null and every
        // safe call on it does nothing.
        fragmentManager?.let { loader = AutoDismisser(it, 20L) }
        val btnPasswordReset: Button = view.findViewById<Button>(R.id.bt_reset_password)

        view.findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            activity?.onBackPressed()
        }

        view.findViewById<TextView>(R.id.header_title_double_text).text = getString(R.string.txt_come_on)
        view.findViewById<TextView>(R.id.header_subtitle_double_text).text = getString(R.string.txt_recover_password)

        // Any edit enables the button, including clearing the field, and nothing here disables it
        // again.
        view.findViewById<TextInputEditText>(R.id.et_email_reset).addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    btnPasswordReset.isEnabled = true
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }
            })

        // Returning true for Done consumes the action; other actions return false, so the default
        // editor handling still runs.
        view.findViewById<TextInputEditText>(R.id.et_email_reset).setOnEditorActionListener { textView, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_DONE -> {
                    viewModel.sendEmailToResetPassword(textView.text.toString())
                    true
                }
                else -> {
                    false
                }
            }
        }

        btnPasswordReset.setOnClickListener {
            viewModel.sendEmailToResetPassword(view.findViewById<TextInputEditText>(R.id.et_email_reset).text.toString())
        }

        // Tied to viewLifecycleOwner, so delivery stops once the view is destroyed, in addition to
        // the explicit removal in onDestroyView.
        viewModel.errorRes.observe(viewLifecycleOwner, emailErrorObserver)
        viewModel.resetResult.observe(viewLifecycleOwner, resetResultObserver)
        viewModel.loading.observe(viewLifecycleOwner, loadingObserver)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_reset_password, container, false)
    }

    override fun onDestroyView() {
        viewModel.errorRes.removeObserver(emailErrorObserver)
        viewModel.resetResult.removeObserver(resetResultObserver)
        viewModel.loading.removeObserver(loadingObserver)
        super.onDestroyView()
    }

    private val loadingObserver = Observer<Boolean> {
        loader?.showWithTimeout()
    }

    /**
     * A non-null value is a string resource id; it dismisses the loader and is shown as the
     * layout's error. Null only clears the error and leaves the loader as it is.
     */
    private val emailErrorObserver = Observer<Int?> {
        it.let {
            if (it != null) {
                loader?.dismissIfVisible()
                requireView().findViewById<TextInputLayout>(R.id.et_email_reset_layout).error = getString(it)
            } else {
                requireView().findViewById<TextInputLayout>(R.id.et_email_reset_layout).error = null
            }
        }
    }

    /**
     * first is a string shown as text2 in the failure dialog, and second chooses between the
     * success and failure dialogs. In both cases the loader is dismissed and any field error is
     * cleared first.
     */
    private val resetResultObserver = Observer<Pair<String, Boolean>> {
        loader?.dismissIfVisible()
        requireView().findViewById<TextInputLayout>(R.id.et_email_reset_layout).error = null
        // With no fragment manager no dialog appears, although the loader and the error have
        // already been reset.
        fragmentManager?.let { fragmentManager ->
            if (it.second) {
                val result = ResultData().apply {
                    title = getString(R.string.txt_ready)
                    subtitle = getString(R.string.txt_email_sent)
                    type = TypeResultScreen.DOUBLE_TEXT
                    text1 = getString(R.string.txt_steps_to_open_email)
                    text2 = getString(R.string.msg_email_sent)
                    level = LevelResultScreen.SUCCESS
                    // One action object serves as both listener1 and closeAction, so both paths
                    // reach ResetPasswordBackAction with this fragment and the result pair.
                    ResetPasswordBackAction(ResultHandler(this@ResetPasswordFragment), it).apply {
                        listener1 = this
                        closeAction = this
                    }
                }
                ResultDialogFragment.newInstance(result).show(fragmentManager, "")
            } else {
                val result = ResultData().apply {
                    title = getString(R.string.txt_ops)
                    subtitle = getString(R.string.txt_something_didnt_go_well)
                    type = TypeResultScreen.DOUBLE_TEXT_WITH_STAND_OUT
                    text1 = getString(R.string.txt_user_not_found)
                    text2 = it.first
                    text3 = getString(R.string.msg_txt_user_not_found)
                    textButton1 = getString(R.string.btn_txt_try_again)
                    level = LevelResultScreen.ERROR
                }
                // The failure data sets only the try-again button text; no listener1 or
                // closeAction is assigned.
                ResultDialogFragment.newInstance(result).show(fragmentManager, "")
            }
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}

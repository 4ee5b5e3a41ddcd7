/*
 * Lets the user confirm their email during login: one button checks the address and another
 * control asks for a fresh email. The verify click shows the loading dialog and calls checkEmail;
 * each Boolean posted to loading is read as the verification result, hides the dialog and opens a
 * success or failure result dialog. The success dialog hands both its button and its close action
 * to HomeNavigationListener, the failure dialog hands its button to VerifyEmailResendListener, and
 * each receives the fragment wrapped in Listener. Results of sendNewEmail arrive on emailSent and
 * become a short toast.
 */
package com.zalnerix.login.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.findNavController
import app.dialog.ResultDialogFragment
import app.common.format.AutoDismisser
import app.login.fragment.HomeNavigationListener
import app.login.fragment.VerifyEmailResendListener
import app.login.viewmodel.VerifyViewModel
import app.login.viewmodel.sendNewEmail
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.uimodel.commons.LevelResultScreen
import com.zalnerix.common.entities.uimodel.commons.ResultData
import com.zalnerix.common.entities.uimodel.commons.TypeResultScreen
import org.koin.androidx.viewmodel.ext.android.viewModel

class VerifyEmailFragment : Fragment() {
    val viewModel: VerifyViewModel by viewModel()

    lateinit var navController: NavController
    /**
     * Assigned after the click listeners are set, but they only read it when clicked, by which
     * time onViewCreated has finished.
     */
    var loadingDialog: AutoDismisser? = null

    /**
     * Holds the fragment so the dialog listeners built in verifiedObserver can reach it.
     */
    class Listener(val fragment: VerifyEmailFragment)

    companion object {
        const val DEFAULT_CODE: Int = 0
    }

    /**
     * Bound to viewModel.loading, so true opens the success dialog and false the failure dialog,
     * each time after hiding the loading dialog.
     */
    private val verifiedObserver = Observer<Boolean> { isVerified ->
        loadingDialog?.dismissIfVisible()
        if (isVerified) {
            // One instance serves both the button and the close action, so either way out of the
            // dialog takes the same route.
            val homeListener = HomeNavigationListener(Listener(this@VerifyEmailFragment))
            val verifyFailDialog = ResultDialogFragment.newInstance(
                ResultData(
                    title = getString(R.string.txt_perfect),
                    subtitle = getString(R.string.txt_verified_email),
                    text1 = getString(R.string.txt_verified_email_explain),
                    text2 = getString(R.string.txt_verified_email_subexplain),
                    textButton1 = getString(R.string.btn_txt_next),
                    closeAction = homeListener,
                    listener1 = homeListener,
                    type = TypeResultScreen.DOUBLE_TEXT,
                    level = LevelResultScreen.SUCCESS
                )
            )
            verifyFailDialog.show(childFragmentManager, "VERIFY_EMAIL_DIALOG")
        } else {
            val verifyFailDialog = ResultDialogFragment.newInstance(
                ResultData(
                    title = getString(R.string.txt_ops),
                    subtitle = getString(R.string.txt_not_verify_email),
                    text1 = getString(R.string.txt_not_verify_email_explain),
                    text2 = getString(R.string.txt_not_verify_email_subexplain),
                    textButton1 = getString(R.string.btn_txt_try_again),
                    listener1 = VerifyEmailResendListener(Listener(this@VerifyEmailFragment)),
                    type = TypeResultScreen.DOUBLE_TEXT,
                    level = LevelResultScreen.ERROR
                )
            )
            verifyFailDialog.show(childFragmentManager, "VERIFY_EMAIL_ERROR_DIALOG")
        }
    }

    /**
     * Shows a toast for every value: true gives the sent message, false the generic error message.
     */
    private val sendEmailObserver = Observer<Boolean> { emailSent ->
        Toast.makeText(
            requireContext(),
            if (emailSent) R.string.txt_email_sent else R.string.txt_generic_error_message,
            Toast.LENGTH_SHORT
        ).show()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_verify_email, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        navController = view.findNavController()

        view.findViewById<View>(R.id.iv_back).setOnClickListener { activity?.onBackPressed() }

        view.findViewById<TextView>(R.id.header_title_double_text).text =
            getString(R.string.txt_to_continue)
        view.findViewById<TextView>(R.id.header_subtitle_double_text).text =
            getString(R.string.txt_verify_email)

        view.findViewById<Button>(R.id.btn_verify_email).setOnClickListener {
            // The loading dialog is shown before the check starts and is hidden only when
            // verifiedObserver receives a result.
            loadingDialog?.showWithTimeout()
            viewModel.checkEmail()
        }
        view.findViewById<TextView>(R.id.btn_send_new_email).setOnClickListener {
            viewModel.sendNewEmail()
        }

        loadingDialog = AutoDismisser(childFragmentManager, 20L)
        
        // Observers are tied to the view lifecycle and are also removed explicitly in
        // onDestroyView.
        viewModel.loading.observe(viewLifecycleOwner, verifiedObserver)
        viewModel.emailSent.observe(viewLifecycleOwner, sendEmailObserver)
    }

    override fun onDestroyView() {
        viewModel.emailSent.removeObserver(sendEmailObserver)
        viewModel.loading.removeObserver(verifiedObserver)
        super.onDestroyView()
    }
}

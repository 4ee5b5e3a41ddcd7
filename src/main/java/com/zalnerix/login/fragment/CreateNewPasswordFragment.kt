/*
 * Lets the user type and confirm a new password, checks it, and submits it through the injected
 * ChangePasswordViewModel. Two text watchers switch the submit button and field errors on and off
 * as the user types. The click handler then applies the full format rule and the match check
 * before showing the AutoDismisser and calling sendNewPassword. The view model answers through two
 * LiveData streams observed while the view exists: passwordChanged closes the AutoDismisser and
 * shows a success or failure result dialog, and navigationStep moves to the terms, home or
 * induction screen when the current destination offers the matching action.
 */
package com.zalnerix.login.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.Navigation
import app.dialog.ResultDialogFragment
import app.common.format.AutoDismisser
import app.login.destination.LoginDestination
import app.login.fragment.TermsRedirectAction
import app.login.viewmodel.ChangePasswordViewModel
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.uimodel.commons.LevelResultScreen
import com.zalnerix.common.entities.uimodel.commons.ResultData
import com.zalnerix.common.entities.uimodel.commons.TypeResultScreen
import java.util.regex.Pattern
import org.koin.android.ext.android.inject

class CreateNewPasswordFragment : Fragment() {

    /**
     * Holds this fragment so the success dialog's TermsRedirectAction can be built with a
     * reference to it.
     */
    class ResultHandler(val fragment: CreateNewPasswordFragment)

    /**
     * Resolved lazily through Koin on first access, which happens in onViewCreated when the
     * observers are attached.
     */
    val resetPasswordViewModel: ChangePasswordViewModel by inject()
    /**
     * Assigned in onViewCreated and read by navigationObserver; observing with viewLifecycleOwner
     * keeps that observer from firing before the assignment.
     */
    private lateinit var navController: NavController

    /**
     * Stays null when fragmentManager was null at view creation, and the safe calls then skip
     * showing and dismissing it.
     */
    private var countDownTimer: AutoDismisser? = null

    /**
     * Closes the waiting dialog first, then shows a success or failure result dialog in the child
     * fragment manager.
     */
    private val passwordUpdateObserver = Observer<Boolean> { isSuccess ->
        countDownTimer?.dismissIfVisible()
        if (isSuccess) {
            val data = ResultData().apply {
                title = getString(R.string.txt_ready)
                subtitle = getString(R.string.txt_updated_password)
                text1 = getString(R.string.txt_password_updated_successfully)
                text2 = getString(R.string.msg_remember_password)
                type = TypeResultScreen.DOUBLE_TEXT
                level = LevelResultScreen.SUCCESS
            }
            // One instance serves as both the first button's listener and the close action, so
            // either way out of the success dialog takes the same path.
            val termsRedirect = TermsRedirectAction(ResultHandler(this))
            data.listener1 = termsRedirect
            data.closeAction = termsRedirect
            ResultDialogFragment.newInstance(data).show(childFragmentManager, "")
        } else {
            val data = ResultData().apply {
                title = getString(R.string.txt_ops)
                subtitle = getString(R.string.txt_something_didnt_go_well)
                text1 = getString(R.string.txt_password_not_updated)
                text2 = getString(R.string.msg_remember_connection_status)
                textButton1 = getString(R.string.btn_txt_try_again)
                type = TypeResultScreen.DOUBLE_TEXT
                level = LevelResultScreen.ERROR
            }
            ResultDialogFragment.newInstance(data).show(childFragmentManager, "")
        }
    }

    /**
     * Each branch checks that the current destination declares the action before navigating,
     * because NavController.navigate throws IllegalArgumentException for an action unknown there,
     * for example when a destination arrives again after the screen has already moved on.
     */
    private val navigationObserver = Observer<LoginDestination> { destinationTag ->
        destinationTag?.let {
            when (destinationTag) {
                LoginDestination.TERMS_CONDITION -> {
                    val navController = this@CreateNewPasswordFragment.navController
                    if (navController.currentDestination?.getAction(
                            R.id.action_new_password_to_terms_conditions
                        ) != null
                    ) {
                        navController.navigate(
                            R.id.action_new_password_to_terms_conditions,
                            null
                        )
                    }
                }
                LoginDestination.HOME -> {
                    val navController = this@CreateNewPasswordFragment.navController
                    if (navController.currentDestination?.getAction(
                            R.id.action_createNewPasswordFragment_to_homeActivity
                        ) != null
                    ) {
                        navController.navigate(
                            R.id.action_createNewPasswordFragment_to_homeActivity,
                            null
                        )
                    }
                    // The activity is finished whether or not the home action was available, so
                    // HOME always closes this screen.
                    activity?.finish()
                }
                LoginDestination.INDUCTION -> {
                    val navController = this@CreateNewPasswordFragment.navController
                    if (navController.currentDestination?.getAction(
                            R.id.action_createNewPasswordFragment_to_inductionForm
                        ) != null
                    ) {
                        navController.navigate(
                            R.id.action_createNewPasswordFragment_to_inductionForm,
                            null
                        )
                    }
                }
                else -> {
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        navController = Navigation.findNavController(view)

        // Masks both fields so the typed characters are hidden.
        view.findViewById<TextInputEditText>(R.id.et_new_password).transformationMethod =
            PasswordTransformationMethod()

        view.findViewById<TextInputEditText>(R.id.et_repeat_new_password).transformationMethod =
            PasswordTransformationMethod()

        // Built with the fragment manager this fragment belongs to, not the childFragmentManager
        // that the result dialogs use.
        countDownTimer = fragmentManager?.let {
            AutoDismisser(
                it,
                20L,
            )
        }

        // Hands the back arrow to the activity's back handling, so it acts like the system back
        // key.
        view.findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            activity?.onBackPressed()
        }

        view.findViewById<TextView>(R.id.header_title_double_text).text =
            getString(R.string.txt_you_must)

        view.findViewById<TextView>(R.id.header_subtitle_double_text).text =
            getString(R.string.txt_create_new_password)

        // Gives early feedback on length only; the character and digit rule is checked on click.
        requireView().findViewById<TextInputEditText>(R.id.et_new_password).addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(editable: Editable) {}
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    // Lengths 1 to 7, such as "abc", show the requirements error and disable the
                    // button. An empty field clears the error but leaves the button as it was.
                    // Eight or more characters, such as "abcdefgh", clear the error and enable the
                    // button.
                    if (s.isNotEmpty() && s.length < 8) {
                        requireView().findViewById<TextInputLayout>(R.id.et_new_password_layout)
                            .error = getString(R.string.txt_password_valid_requirements)
                        requireView().findViewById<Button>(R.id.bt_create_new_password).apply {
                            isEnabled = false
                        }
                    } else {
                        requireView().findViewById<TextInputLayout>(R.id.et_new_password_layout).error =
                            null
                        if (s.isNotEmpty()) {
                            requireView().findViewById<Button>(R.id.bt_create_new_password).apply {
                                isEnabled = true
                            }
                        }
                    }
                }
            }
        )

        // Any edit to the repeat field clears its mismatch error and re-enables the button, which
        // the click handler disables after a mismatch, so the user can try again.
        requireView().findViewById<TextInputEditText>(R.id.et_repeat_new_password)
            .addTextChangedListener(
                object : TextWatcher {
                    override fun afterTextChanged(editable: Editable) {}
                    override fun beforeTextChanged(
                        s: CharSequence,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                        requireView().findViewById<TextInputLayout>(R.id.et_repeat_new_password_layout).error =
                            null
                        requireView().findViewById<Button>(R.id.bt_create_new_password).apply {
                            isEnabled = true
                        }
                    }
                }
            )

        requireView().findViewById<Button>(R.id.bt_create_new_password).setOnClickListener {

            // Requires at least one digit and one ASCII letter, and 8 to 15 characters drawn only
            // from letters, digits, underscore, dot, at sign and hyphen. "abc12345" passes,
            // "abcdefgh" fails for lacking a digit, and any value with 16 characters or a space
            // fails.
            val passwordPattern =
                Pattern.compile("^(?=.*[0-9])(?=.*[a-zA-Z])([a-zA-Z0-9_.@\\-]{8,15}+)$").matcher(
                    requireView().findViewById<TextInputEditText>(R.id.et_new_password).text.toString()
                )

            // A failed format check sets the error on the first field and disables the button
            // until an edit re-enables it.
            if (!passwordPattern.matches()) {
                requireView().findViewById<TextInputLayout>(R.id.et_new_password_layout).error =
                    getString(R.string.txt_password_valid_requirements)
                requireView().findViewById<Button>(R.id.bt_create_new_password).apply {
                    isEnabled = false
                }
            } else {

                val passwordNew =
                    requireView().findViewById<TextInputEditText>(R.id.et_new_password).text.toString()
                val passwordRepeat = requireView().findViewById<TextInputEditText>(
                    R.id.et_repeat_new_password
                )
                    .text.toString()

                // The comparison is exact and case-sensitive, because Kotlin == on strings
                // compares their content.
                if (passwordNew == passwordRepeat) {

                    requireView().findViewById<TextInputLayout>(R.id.et_repeat_new_password_layout).error =
                        null
                    // The waiting dialog is shown before the request, so passwordUpdateObserver
                    // can dismiss it when the result comes in.
                    countDownTimer?.showWithTimeout()
                    // Sends the text read again from the first field, which at this point equals
                    // passwordNew.
                    resetPasswordViewModel.sendNewPassword(
                        requireView().findViewById<TextInputEditText>(R.id.et_new_password).text.toString()
                    )
                } else {
                    requireView().findViewById<TextInputLayout>(R.id.et_repeat_new_password_layout).error =
                        getString(R.string.txt_passwords_do_not_match)
                    requireView().findViewById<Button>(R.id.bt_create_new_password).apply {
                        isEnabled = false
                    }
                }
            }
        }

        // Both observers are bound to viewLifecycleOwner, so they receive values only while the
        // view is at least started.
        resetPasswordViewModel.passwordChanged.observe(
            viewLifecycleOwner,
            passwordUpdateObserver
        )

        resetPasswordViewModel.navigationStep.observe(
            viewLifecycleOwner,
            navigationObserver
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_create_new_password, container, false)
    }

    override fun onDestroyView() {

        // Detaches both observers as the view goes away, so results and navigation events are not
        // delivered to a fragment without a view.
        resetPasswordViewModel.passwordChanged.removeObserver(passwordUpdateObserver)
        resetPasswordViewModel.navigationStep.removeObserver(navigationObserver)

        super.onDestroyView()
    }

    companion object {

        const val INITIAL_STATE = 0
    }
}

/*
 * Drives the first sign-up step: it loads the centers, collects name, email and passwords, checks
 * them locally and asks the view model to validate the email before moving to the next step. The
 * view model's centers and emailValidation streams are observed from onViewCreated.
 * centersObserver can fill selectedCenter, which the text watcher, the Next handler and
 * stateObserver all read. Tapping Next swaps the form for the loading frame and calls
 * validateEmail. stateObserver swaps them back when the answer arrives and then navigates with the
 * collected data, shows a dialog for an email already in use, or shows a generic toast.
 */
package app.login.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.findNavController
import app.dialog.DialogObligationData
import app.dialog.ObligationDialogFragment
import app.login.viewmodel.EmailValidationError
import app.login.viewmodel.RegisterViewModel
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.register.RegisterData
import com.zalnerix.common.entities.api.register.centers.CenterRegisterInfo
import com.zalnerix.common.entities.api.register.centers.CentersToRegisterItem
import java.util.Locale
import java.util.regex.Pattern
import org.koin.androidx.viewmodel.ext.android.viewModel

class SignUpFragment : Fragment() {

    lateinit var navController: NavController
    /**
     * Set by centersObserver when exactly one center exists; null means no center is chosen, which
     * keeps Next disabled and blocks submission.
     */
    var selectedCenter: CentersToRegisterItem? = null
    private val viewModel: RegisterViewModel by viewModel()

    /**
     * Built with this fragment so it can write selectedCenter and reach the views; attached in
     * onViewCreated and removed in onDestroyView.
     */
    val centersObserver = CentersObserver(this)
    private val stateObserver =
        Observer<Any> { emailValidationError ->

            requireView().findViewById<FrameLayout>(R.id.frame_loading).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.frame_content).visibility = View.VISIBLE

            // Null, or any value other than the two named ones, falls through to the generic
            // toast.
            when (emailValidationError as EmailValidationError?) {
                EmailValidationError.EMAIL_VALIDATE -> {
                    // With no center selected nothing is submitted and the form simply reappears.
                    selectedCenter?.let { centerToRegister ->
                        val registerData = RegisterData(
                            email = requireView().findViewById<TextInputEditText>(R.id.et_sign_up_email).text.toString(),
                            // Backend language id for the device locale, Spanish by default
                            idLanguage = when (Locale.getDefault().language) {
                                "es" -> 1
                                "en" -> {
                                    // Country is compared in lower case, so an en-AU locale gives
                                    // 11 while en-US or en-GB gives 2; a language not listed at
                                    // all also ends in the final else.
                                    when (Locale.getDefault().country.lowercase()) {
                                        "au" -> 11
                                        else -> 2
                                    }
                                }
                                "de" -> 3
                                "fr" -> 4
                                "pt" -> {
                                    // Same split for Portuguese: pt-BR gives 7, any other
                                    // Portuguese country gives 5.
                                    when (Locale.getDefault().country.lowercase()) {
                                        "br" -> 7
                                        else -> 5
                                    }
                                }
                                "ca" -> 6
                                "eu" -> 8
                                "it" -> 9
                                "gl" -> 10
                                else -> 1
                            },
                            name = requireView().findViewById<TextInputEditText>(R.id.et_sign_up_name).text.toString(),
                            password = requireView().findViewById<TextInputEditText>(R.id.et_sign_up_pass).text.toString(),
                        )
                        val centerRegisterInfo = CenterRegisterInfo(
                            id = centerToRegister.id,
                            name = centerToRegister.name,
                            publicToken = centerToRegister.publicToken,
                            publicLOPDUrl = centerToRegister.publicLOPDUrl,
                            isImperialMetric = (centerToRegister.regionalConfiguration.centimetersText != "cm")
                        )
                        val action =
                            ActionToStepsSignUp(
                                registerData = registerData,
                                centerToken = centerRegisterInfo
                            )
                        // navigate throws when the current destination does not define this
                        // action, for example if the result is delivered again after the user has
                        // already left this screen; the check turns that case into a no-op.
                        if (navController.currentDestination?.getAction(R.id.action_to_steps_sign_up) != null) {
                            navController.navigate(action)
                        }
                    }
                }

                // The form stays visible behind the dialog, so the user can change the email and
                // tap Next again.
                EmailValidationError.EMAIL_IN_USED ->
                    ObligationDialogFragment.newInstance(
                        DialogObligationData(
                            title = getString(R.string.txt_wait_a_moment),
                            message = getString(R.string.txt_exists_user),
                            acceptText = getString(R.string.btn_txt_it_is_understood)
                        )
                    ).show(childFragmentManager, "EMAIL_IN_USED")

                else -> Toast.makeText(
                    requireContext(),
                    R.string.txt_generic_error_message,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

    /**
     * Every edit in the five watched fields re-evaluates the Next button; only afterTextChanged
     * does any work.
     */
    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
        override fun afterTextChanged(p0: Editable?) {
            updateNextButtonState(this@SignUpFragment)
        }
    }

    /**
     * Enables Next only when all five text fields hold at least one character and a center is
     * chosen. Content is not checked here; that happens on tap. Views are read through this
     * fragment, and the center through the parameter.
     */
    fun updateNextButtonState(signUpFragment: SignUpFragment) {
        val nextButton = requireView().findViewById<Button>(R.id.btn_sign_up_next)
        nextButton.isEnabled =
            (requireView().findViewById<TextInputEditText>(R.id.et_sign_up_name).text.toString().isNotEmpty() &&
                    requireView().findViewById<TextInputEditText>(R.id.et_sign_up_email).text.toString().isNotEmpty() &&
                    requireView().findViewById<TextInputEditText>(R.id.et_sign_up_repeat_email).text.toString().isNotEmpty() &&
                    requireView().findViewById<TextInputEditText>(R.id.et_sign_up_pass).text.toString().isNotEmpty() &&
                    requireView().findViewById<TextInputEditText>(R.id.et_sign_up_repeat_pass).text.toString().isNotEmpty() &&
                    signUpFragment.selectedCenter != null)
    }

    private val nextClickListener = View.OnClickListener {

        // Each field is searched with find, so it only has to contain an address-shaped run. The
        // two full texts must then be equal. Errors are set on both layouts together and cleared
        // only on success.
        fun emailAreValid(): Boolean {
            val email = requireView().findViewById<TextInputEditText>(R.id.et_sign_up_email).text.toString()
            val repeatEmail = requireView().findViewById<TextInputEditText>(R.id.et_sign_up_repeat_email).text.toString()
            val pattern = "[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+[.][a-zA-Z0-9.-]{2,}"

            val emailFind = Regex(pattern).find(email)?.value
            val repeatEmailFind = Regex(pattern).find(repeatEmail)?.value

            if (emailFind.isNullOrEmpty() || repeatEmailFind.isNullOrEmpty()) {
                requireView().findViewById<TextInputLayout>(R.id.et_sign_up_email_layout).error =
                    getString(R.string.error_email)
                requireView().findViewById<TextInputLayout>(R.id.et_sign_up_repeat_email_layout).error =
                    getString(R.string.error_email)
                return false
            } else {
                if (email != repeatEmail) {
                    requireView().findViewById<TextInputLayout>(R.id.et_sign_up_email_layout).error =
                        getString(R.string.txt_email_do_not_match)
                    requireView().findViewById<TextInputLayout>(R.id.et_sign_up_repeat_email_layout).error =
                        getString(R.string.txt_email_do_not_match)
                    return false
                } else {
                    requireView().findViewById<TextInputLayout>(R.id.et_sign_up_email_layout).error =
                        null
                    requireView().findViewById<TextInputLayout>(R.id.et_sign_up_repeat_email_layout).error =
                        null
                    return true
                }
            }
        }

        // Both passwords must fully match the format before they are compared, so a format error
        // takes priority over the mismatch message.
        fun passwordsAreValid(): Boolean {
            val password = requireView().findViewById<TextInputEditText>(R.id.et_sign_up_pass).text.toString()
            val repeatPassword = requireView().findViewById<TextInputEditText>(R.id.et_sign_up_repeat_pass).text.toString()
            // Requires 8 to 15 characters from letters, digits, underscore, dot, at sign and
            // hyphen, with at least one digit and one letter: "abc12345" passes, "abcdefgh" (no
            // digit) and "ab1" (too short) fail.
            val pattern = "^(?=.*[0-9])(?=.*[a-zA-Z])([a-zA-Z0-9_.@\\-]{8,15}+)$"

            if(Pattern.compile(pattern).matcher(password).matches() &&
                Pattern.compile(pattern).matcher(repeatPassword).matches()
            ){
                if (password == repeatPassword) {
                    requireView().findViewById<TextInputLayout>(R.id.et_sign_up_pass_layout).error =
                        null
                    requireView().findViewById<TextInputLayout>(R.id.et_sign_up_repeat_pass_layout).error =
                        null
                    return true
                } else {
                    requireView().findViewById<TextInputLayout>(R.id.et_sign_up_pass_layout).error =
                        getString(R.string.txt_passwords_do_not_match)
                    requireView().findViewById<TextInputLayout>(R.id.et_sign_up_repeat_pass_layout).error =
                        getString(R.string.txt_passwords_do_not_match)
                    return false
                }
            } else {
                requireView().findViewById<TextInputLayout>(R.id.et_sign_up_pass_layout).error =
                    getString(R.string.txt_format_password_not_valid)
                requireView().findViewById<TextInputLayout>(R.id.et_sign_up_repeat_pass_layout).error =
                    getString(R.string.txt_format_password_not_valid)
                return false
            }
        }

        // Both checks run before the combined test, so email, password and center errors are all
        // refreshed on one tap instead of stopping at the first failure as a short-circuiting &&
        // would.
        val validateEmailAreValid = emailAreValid()
        val validatePasswordsAreValid = passwordsAreValid()
        requireView().findViewById<TextInputLayout>(R.id.spinner_sign_up_dropdown).error =
            if (selectedCenter != null) null else getString(R.string.txt_must_center_selected)

        if (validateEmailAreValid &&
            validatePasswordsAreValid &&
            selectedCenter != null
        ) {
            // The form stays hidden behind the loading frame until stateObserver receives the
            // validation result.
            requireView().findViewById<LinearLayout>(R.id.frame_content).visibility = View.GONE
            requireView().findViewById<FrameLayout>(R.id.frame_loading).visibility = View.VISIBLE
            // selectedCenter was checked non-null in the condition above; the !! is needed because
            // a mutable property cannot be smart-cast.
            viewModel.validateEmail(
                requireView().findViewById<TextInputEditText>(R.id.et_sign_up_email).text.toString(),
                selectedCenter!!.publicToken
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_register, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Assigned before the observers are attached because stateObserver uses it to navigate.
        navController = view.findNavController()

        // Both observers are bound to the view lifecycle, so they stop once the view is destroyed;
        // onDestroyView also removes them explicitly.
        viewModel.centers.observe(viewLifecycleOwner, centersObserver)

        viewModel.emailValidation.observe(viewLifecycleOwner, stateObserver)

        requireView().findViewById<TextInputEditText>(R.id.et_sign_up_pass).transformationMethod =
            PasswordTransformationMethod()
        requireView().findViewById<TextInputEditText>(R.id.et_sign_up_repeat_pass).transformationMethod =
            PasswordTransformationMethod()

        requireView().findViewById<TextInputEditText>(R.id.et_sign_up_name)
            .addTextChangedListener(textWatcher)
        requireView().findViewById<TextInputEditText>(R.id.et_sign_up_email)
            .addTextChangedListener(textWatcher)
        requireView().findViewById<TextInputEditText>(R.id.et_sign_up_repeat_email)
            .addTextChangedListener(textWatcher)
        requireView().findViewById<TextInputEditText>(R.id.et_sign_up_pass)
            .addTextChangedListener(textWatcher)
        requireView().findViewById<TextInputEditText>(R.id.et_sign_up_repeat_pass)
            .addTextChangedListener(textWatcher)

        requireView().findViewById<Button>(R.id.btn_sign_up_next)
            .setOnClickListener(nextClickListener)

        // The centers request is made last, once every view, listener and observer is in place,
        // since centersObserver reads and changes those views.
        viewModel.getListCenters()
    }

    override fun onDestroyView() {
        viewModel.centers.removeObserver(centersObserver)
        viewModel.emailValidation.removeObserver(stateObserver)
        super.onDestroyView()
    }
}

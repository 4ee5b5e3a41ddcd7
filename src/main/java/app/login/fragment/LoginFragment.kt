/*
 * Login screen that sends the typed username and password to LoginViewModel when the button is
 * pressed. It reacts through two observers: LoginStateObserver handles the next navigation step
 * and LoginMessageObserver handles error messages. navController and loadingDialog are public so
 * those observers can reach them. A text watcher on both fields keeps the login button enabled
 * only while both fields are non-empty.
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
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.textfield.TextInputEditText
import com.google.firebase.analytics.FirebaseAnalytics
import com.proyecto.olympictraining.R
import app.common.format.AutoDismisser
import app.login.viewmodel.LoginViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class LoginFragment : Fragment() {

    lateinit var navController: NavController
    var loadingDialog: AutoDismisser? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Assigned before the observers are registered, because LoginStateObserver reads
        // navController as soon as a step arrives.
        navController = NavHostFragment.findNavController(this)
        // Both observers use the view's lifecycle owner, so they stop receiving values once
        // the view is destroyed.
        viewModel.navigationStep.observe(viewLifecycleOwner, LoginStateObserver(this))
        viewModel.errorMessage.observe(viewLifecycleOwner, LoginMessageObserver(this))
        // Both fields are read when the button is clicked, so the credentials sent are whatever is
        // typed at that moment. The only check is the watcher's non-empty rule.
        requireView().findViewById<Button>(R.id.btn_login).setOnClickListener {
            viewModel.callLogin(
                requireView().findViewById<TextInputEditText>(R.id.et_login_username).text.toString(),
                requireView().findViewById<TextInputEditText>(R.id.et_login_password).text.toString()
            )
        }
        (requireView().findViewById<TextInputEditText>(R.id.et_login_username)).addTextChangedListener(passwordTextWatcher)
        (requireView().findViewById<TextInputEditText>(R.id.et_login_password)).addTextChangedListener(passwordTextWatcher)

        requireView().findViewById<TextView>(R.id.tv_forgotten_password)
            .setOnClickListener {
                val action =
                    LoginFragmentDirections.actionLoginFragmentToResetPasswordFragment(showBackButton = true)
                navController.navigate(action)
            }
        requireView().findViewById<TextInputEditText>(R.id.et_login_password).apply {
            transformationMethod = PasswordTransformationMethod()
        }
        FirebaseAnalytics.getInstance(requireContext()).logEvent("login", null)
        // Created after the observers are registered. The observers reach loadingDialog through a
        // safe call, so a value that arrives while it is still null just skips the dismiss.
        loadingDialog = AutoDismisser(childFragmentManager, 20)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_login, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Created with the fragment, before any view exists. It therefore looks up the views through
     * the fragment's current view on every change instead of keeping references to them.
     */
    private val passwordTextWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(
            charSequence: CharSequence?, i: Int, i1: Int, i2: Int
        ) {
        }

        override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
        override fun afterTextChanged(editable: Editable?) {
            // The view may already be gone when the text changes
            val rootView = view ?: return
            // If the inflated view has no login button, the enable rule is skipped and nothing
            // else happens.
            if (rootView.findViewById<Button>(R.id.btn_login) != null) {
                rootView.findViewById<Button>(R.id.btn_login).isEnabled =
                    rootView.findViewById<TextInputEditText>(R.id.et_login_username).text.toString().isNotEmpty() && rootView.findViewById<TextInputEditText>(
                        R.id.et_login_password
                    ).text.toString().isNotEmpty()
            }
        }
    }

    /**
     * Koin resolves this lazily on first access, using the viewModel definition in LoginModule,
     * scoped to this fragment.
     */
    val viewModel: LoginViewModel by viewModel()
}

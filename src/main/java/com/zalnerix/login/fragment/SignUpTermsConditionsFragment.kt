/*
 * Runs the final sign-up step: it shows the terms and notification switches, sends the collected
 * registration to the view model and reacts to its boolean result. The create-account button and
 * the general-terms switch get listeners that take this fragment. submitRegistration in the
 * companion shows the loading dialog, copies both switch states into the RegisterData from the
 * navigation arguments and calls signUp. The outcome comes back through signUpSuccess, observed
 * for the view's lifetime: true broadcasts NAV_TO_HOME, moves to email verification and finishes
 * the activity, while false shows an error dialog with a retry button.
 */
package com.zalnerix.login.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.fragment.navArgs

import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.register.Preference
import com.zalnerix.common.entities.api.register.RegisterData
import com.zalnerix.common.entities.api.register.Terms
import com.zalnerix.common.entities.api.register.centers.CenterRegisterInfo
import com.zalnerix.common.entities.uimodel.commons.LevelResultScreen
import com.zalnerix.common.entities.uimodel.commons.ResultData
import com.zalnerix.common.entities.uimodel.commons.TypeResultScreen

import app.common.format.AnnotatedLinkHelper
import app.common.format.AutoDismisser
import app.dialog.ResultDialogFragment
import app.login.fragment.SignUpTermsConditionsFragmentArgs
import app.login.fragment.TermsCallback
import app.login.fragment.TermsCheckedListener
import app.login.fragment.TermsClickListener
import app.login.viewmodel.SignUpTermsConditionsViewModel

import org.koin.androidx.viewmodel.ext.android.getViewModel

import java.util.HashMap

class SignUpTermsConditionsFragment : Fragment() {

    /**
     * Only carries a reference to the fragment. It is handed to TermsCallback as the listener for
     * the error dialog's retry button.
     */
    class TermsAcceptListener(val fragment: SignUpTermsConditionsFragment)

    private var viewCache: HashMap<Int, View>? = null

    lateinit var navController: NavController
    var loadingDialog: AutoDismisser? = null

    /**
     * Resolved through Koin on first access, with no locking around the lazy initialization.
     */
    private val termsViewModel: SignUpTermsConditionsViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<SignUpTermsConditionsViewModel>()
    }
    /**
     * Despite its name, this reads the navigation arguments, which carry the RegisterData built in
     * earlier steps and the center info.
     */
    private val registerFlowViewModel: SignUpTermsConditionsFragmentArgs by navArgs()

    /**
     * Stored as a field so onDestroyView can remove exactly the instance added in onViewCreated.
     */
    private val resultObserver = object : Observer<Boolean> {
        override fun onChanged(result: Boolean) {
            // The loading dialog shown by submitRegistration is dismissed first on both outcomes.
            loadingDialog?.dismissIfVisible()
            if (result) {
                // Sent before this activity finishes, so a screen registered for NAV_TO_HOME, such
                // as SignUpLoginFragment, gets the same action.
                context?.sendBroadcast(Intent("com.example.fitness.NAV_TO_HOME"))
                navController.navigate(R.id.action_to_sign_up_verify_email)
                activity?.finish()
            } else {
                ResultDialogFragment.newInstance(
                    ResultData(
                        title = getString(R.string.txt_ops),
                        subtitle = getString(R.string.txt_something_didnt_go_well),
                        text1 = getString(R.string.txt_not_create_account),
                        text2 = getString(R.string.msg_remember_connection_status),
                        type = TypeResultScreen.DOUBLE_TEXT,
                        level = LevelResultScreen.ERROR,
                        textButton1 = getString(R.string.btn_txt_try_again),
                        listener1 = TermsCallback(TermsAcceptListener(this@SignUpTermsConditionsFragment))
                    )
                ).show(childFragmentManager, "ERROR_SIGN_UP_DIALOG")
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        navController = view.findNavController()

        view.findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            activity?.onBackPressed()
        }

        view.findViewById<TextView>(R.id.header_title_double_text).text = getString(R.string.txt_now)
        view.findViewById<TextView>(R.id.header_subtitle_double_text).text = getString(R.string.txt_legal_roll)

        // Links part of the general terms message to the center's publicLOPDUrl, using the key
        // "terms_conditions".
        AnnotatedLinkHelper.applyLinkSpan(
            findViewByIdCached(R.id.text_terms_conditions_general_message) as AppCompatTextView,
            R.string.txt_terms_conditions_message_general,
            "terms_conditions",
            registerFlowViewModel.centerToken.publicLOPDUrl
        )

        (findViewByIdCached(R.id.switch_terms_conditions_general) as SwitchCompat)
            .setOnCheckedChangeListener(TermsCheckedListener(this))

        (findViewByIdCached(R.id.btn_create_account) as Button).setOnClickListener(TermsClickListener(this))

        // Created in onViewCreated. submitRegistration uses a safe call, so it shows nothing while
        // this is still null.
        loadingDialog = AutoDismisser(childFragmentManager, 20L)

        termsViewModel.signUpSuccess.observe(viewLifecycleOwner, resultObserver)
    }

    /**
     * Works the same as the cache in the other screens: found views are kept per id, misses are
     * retried, and null comes back when there is no view.
     */
    private fun findViewByIdCached(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            view = getView()?.findViewById(id)
            view?.let { viewCache!![id] = it }
        }
        return view
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_sign_in_terms_conditions, container, false)
    }

    override fun onDestroyView() {
        termsViewModel.signUpSuccess.removeObserver(resultObserver)
        super.onDestroyView()
        viewCache?.clear()
    }

    companion object {
        /**
         * Expects a live view, because with none the lookups return null and the non-null casts
         * throw. It changes the RegisterData held in the navigation arguments in place and returns
         * right after calling signUp. The result arrives later through resultObserver.
         */
        fun submitRegistration(fragment: SignUpTermsConditionsFragment) {
            fragment.loadingDialog?.showWithTimeout()

            val acceptGeneralTerms: Boolean =
                (fragment.findViewByIdCached(R.id.switch_terms_conditions_general) as SwitchCompat).isChecked

            val acceptPushNotificationEmail: Boolean =
                (fragment.findViewByIdCached(R.id.switch_terms_conditions_push_email) as SwitchCompat).isChecked

            val viewModel: SignUpTermsConditionsViewModel = fragment.termsViewModel
            val registerData: RegisterData = fragment.registerFlowViewModel.registerData
            // Both flags are read from the switch states at the moment of submission, not from
            // values tracked by the listeners.
            registerData.terms = Terms(acceptGeneralTerms)
            registerData.preference = Preference(acceptPushNotificationEmail)

            val centerToken: CenterRegisterInfo =
                fragment.registerFlowViewModel.centerToken

            viewModel.signUp(registerData, centerToken)
        }
    }
}

package com.zalnerix.login.activity

import android.os.Bundle
import androidx.navigation.findNavController
import androidx.navigation.navArgs
import app.base.BaseActivity
import app.signup.args.MainStepsSignUpActivityArgs
import app.login.fragment.ActionStepsBlankFragmentToStepsGender
import com.proyecto.olympictraining.R

class MainStepsSignUpActivity : BaseActivity() {

    /**
     * Reads the launching intent's navigation arguments; accessing it throws if the required
     * arguments are absent.
     */
    private val signUpViewModel: MainStepsSignUpActivityArgs by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_steps_sign_up)

        // Runs only on the first onCreate; on recreation the restored back stack already holds
        // the gender step. The register data and center token come from the activity's navigation
        // arguments.
        if (savedInstanceState == null) {
            findNavController(R.id.fragment_nav_host_sign_up).navigate(
                ActionStepsBlankFragmentToStepsGender(signUpViewModel.registerData, signUpViewModel.centerToken)
            )
        }
    }
}

/*
 * Shows the gender step of sign-up: a tap on a gender card writes a gender value onto the
 * registration data received as navigation arguments, then navigates to the birthdate step with
 * that data and the center token. onViewCreated fills the header and wires four views to one
 * listener class that branches on an integer index. The listener reaches back into the fragment
 * for its arguments and nav controller, so navController must be assigned before any listener is
 * attached.
 */
package com.zalnerix.login.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.fragment.navArgs
import app.dialog.InfoDialogFragment
import app.login.fragment.ActionStepsGenderToStepsBirthdate
import app.login.fragment.StepsGenderFragmentArgs
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.uimodel.commons.InfoDataModel

class StepsGenderFragment : Fragment() {

    /**
     * Assigned in onViewCreated before any click listener is set, so the listeners never read it
     * uninitialized.
     */
    private lateinit var navController: NavController
    private val viewModel: StepsGenderFragmentArgs by navArgs()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        navController = view.findNavController()

        // Passes 1 and 3 as format arguments to the shared step header string; the height step
        // passes 3 and 3.
        view.findViewById<TextView>(R.id.header_title_double_text).text = getString(
            R.string.txt_steps_sign_up,
            1,
            3
        )
        view.findViewById<TextView>(R.id.header_subtitle_double_text).text =
            getString(R.string.txt_are_you_gender)
        // Each index selects one branch in GenderClickListener: 0 male card, 1 female card, 2
        // back, 3 data-info link.
        view.findViewById<CardView>(R.id.btn_gender_male)
            .setOnClickListener(GenderClickListener(0, this))
        view.findViewById<CardView>(R.id.btn_gender_female)
            .setOnClickListener(GenderClickListener(1, this))
        view.findViewById<View>(R.id.iv_back)
            .setOnClickListener(GenderClickListener(2, this))
        view.findViewById<TextView>(R.id.tv_why_need_data)
            .setOnClickListener(GenderClickListener(3, this))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_steps_gender, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * One class serves all four views; the index given in onViewCreated decides the action, and
     * any index outside 0 to 3 does nothing.
     */
    class GenderClickListener(
        private val index: Int,
        private val fragment: StepsGenderFragment
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            when (index) {
                0 -> fragment.apply {

                    val user = fragment.viewModel.registerData
                    // The male card stores 0 and the female card 1, and this same registerData
                    // object is what the birthdate action receives.
                    user.gender = 0

                    fragment.navController.navigate(
                        ActionStepsGenderToStepsBirthdate(
                            user,
                            fragment.viewModel.centerToken
                        )
                    )
                }
                1 -> fragment.apply {

                    val user = fragment.viewModel.registerData
                    user.gender = 1

                    fragment.navController.navigate(
                        ActionStepsGenderToStepsBirthdate(
                            user,
                            fragment.viewModel.centerToken
                        )
                    )
                }
                2 -> fragment.activity?.onBackPressed()
                // Builds the explanation dialog from four string resources and shows it as a child
                // of this fragment under the tag INFO_DATA_REQUEST.
                3 -> InfoDialogFragment.newInstance(
                    InfoDataModel(
                        fragment.getString(R.string.txt_information_label),
                        fragment.getString(R.string.txt_requested_data),
                        fragment.getString(R.string.txt_requested_data_explain),
                        fragment.getString(R.string.txt_i_understand)
                    )
                ).show(fragment.childFragmentManager, "INFO_DATA_REQUEST")
            }
        }
    }
}

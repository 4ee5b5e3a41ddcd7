/*
 * Collects the user's height as the last sign-up step, either in centimetres or as feet plus
 * inches depending on centerToken.isImperialMetric. When the value is valid, it is written as
 * whole centimetres onto the registration data before navigating to terms and conditions.
 * onViewCreated chooses which input block is visible and attaches one shared text watcher to all
 * three inputs, so the next button is enabled only while the active mode's fields hold text. The
 * click listener parses and converts the input and checks it against BasculeLimits.range; it then
 * either clears errors and navigates, or falls back to validateHeight to mark the active fields in
 * error.
 */
package com.zalnerix.login.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.fragment.navArgs
import app.dialog.InfoDialogFragment
import app.common.format.BasculeLimits
import app.login.fragment.HeightToTermsConditionsDirections
import app.login.fragment.StepsHeightFragmentArgs
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.uimodel.commons.InfoDataModel
import kotlin.math.ceil

class StepsHeightFragment : Fragment() {

    private lateinit var navController: NavController
    private val viewModel: StepsHeightFragmentArgs by navArgs()
    /**
     * A single instance serves all three fields; it ignores which field changed and recomputes the
     * button state from the current mode.
     */
    private val textWatcher = HeightTextWatcher()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        navController = view.findNavController()

        view.findViewById<TextView>(R.id.header_title_double_text).text = getString(
            R.string.txt_steps_sign_up,
            3,
            3
        )
        view.findViewById<TextView>(R.id.header_subtitle_double_text).text =
            getString(R.string.txt_much_you_measurements_question)

        // Only one input block is shown: imperial mode shows the feet and inches row, otherwise
        // the single centimetre field is shown.
        if (viewModel.centerToken.isImperialMetric) {
            view.findViewById<LinearLayout>(R.id.ly_imperial_height).visibility = View.VISIBLE
            view.findViewById<TextInputLayout>(R.id.et_sign_up_height_layout).visibility = View.GONE
        } else {
            view.findViewById<TextInputLayout>(R.id.et_sign_up_height_layout).visibility =
                View.VISIBLE
            view.findViewById<LinearLayout>(R.id.ly_imperial_height).visibility = View.GONE
        }
        view.findViewById<TextInputLayout>(R.id.et_sign_up_height_layout).suffixText =
            if (viewModel.centerToken.isImperialMetric) "in" else "cm"

        view.findViewById<TextInputEditText>(R.id.et_sign_up_height)
            .addTextChangedListener(textWatcher)
        view.findViewById<TextInputEditText>(R.id.et_height_inches)
            .addTextChangedListener(textWatcher)
        view.findViewById<TextInputEditText>(R.id.et_height_feet)
            .addTextChangedListener(textWatcher)
        // Indexes map to HeightClickListener branches: 0 next, 1 back, 2 data-info link.
        view.findViewById<Button>(R.id.btn_sign_up_height_next)
            .setOnClickListener(HeightClickListener(0, this))
        view.findViewById<View>(R.id.iv_back)
            .setOnClickListener(HeightClickListener(1, this))
        view.findViewById<TextView>(R.id.tv_why_need_data)
            .setOnClickListener(HeightClickListener(2, this))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_steps_height, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Used for both out-of-range and unparsable input. In imperial mode, the message goes on the
     * inches field and the feet field gets a single space, which is non-empty so that field still
     * shows its error state without repeating the text.
     */
    private fun validateHeight() {
        if (viewModel.centerToken.isImperialMetric) {
            requireView().findViewById<TextInputLayout>(R.id.et_height_layout_inches)
                .error = getString(R.string.txt_are_you_sure_height)
            requireView().findViewById<TextInputLayout>(R.id.et_height_layout_feet).error =
                " "
        } else {
            requireView().findViewById<TextInputLayout>(R.id.et_sign_up_height_layout).error =
                getString(R.string.txt_are_you_sure_height)
        }
    }

    private inner class HeightTextWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            /*
            Empty
             */
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            /*
            Empty
             */
        }

        /**
         * Only checks for non-empty text, so input such as a lone comma still enables the button;
         * the NumberFormatException catch in the click listener handles that case.
         */
        override fun afterTextChanged(s: Editable?) {
            requireView().findViewById<Button>(R.id.btn_sign_up_height_next).isEnabled =
                if (viewModel.centerToken.isImperialMetric) {
                    requireView().findViewById<TextInputEditText>(R.id.et_height_feet).text.toString().isNotEmpty() &&
                        requireView().findViewById<TextInputEditText>(R.id.et_height_inches).text.toString().isNotEmpty()
                } else {
                    requireView().findViewById<TextInputEditText>(R.id.et_sign_up_height).text.toString().isNotEmpty()
                }
        }
    }

    /**
     * Nested rather than inner, it reaches the fragment's private members through the passed
     * reference; any index outside 0 to 2 does nothing.
     */
    private class HeightClickListener(
        private val index: Int,
        private val fragment: StepsHeightFragment
    ) : View.OnClickListener {

        override fun onClick(v: View?) {
            when (index) {
                0 -> fragment.apply {
                    @Suppress("TooGenericExceptionCaught")
                    try {
                        // Commas become dots and minus signs are dropped before parsing. For
                        // example, 5 ft 10 in gives 152.4 + 25.4 = 177.8, which ceil rounds up to
                        // 178; the metric branch is not rounded.
                        val height = (
                            if (viewModel.centerToken.isImperialMetric) {
                                // feet and inches are each converted to centimetres and summed
                                ceil(
                                    requireView().findViewById<TextInputEditText>(R.id.et_height_feet).text.toString().replace(",", ".").replace("-", "").trim().toDouble() / 0.03280839895013123 +
                                        requireView().findViewById<TextInputEditText>(R.id.et_height_inches).text.toString().replace(",", ".").replace("-", "").trim().toDouble() * 2.54
                                )
                            } else {
                                requireView().findViewById<TextInputEditText>(R.id.et_sign_up_height).text.toString().replace(",", ".").replace("-", "").toDouble()
                            })
                        // The check uses the truncated integer, so a metric entry of 175.9 is
                        // tested and stored as 175.
                        if (BasculeLimits.range.contains(height.toInt())) {
                            // All three error labels are cleared regardless of mode, so errors
                            // from an earlier failed attempt disappear before navigating.
                            requireView().findViewById<TextInputLayout>(R.id.et_height_layout_inches).error =
                                null
                            requireView().findViewById<TextInputLayout>(R.id.et_height_layout_feet).error =
                                null
                            requireView().findViewById<TextInputLayout>(R.id.et_sign_up_height_layout).error =
                                null

                            val user = viewModel.registerData
                            user.height = height.toInt()

                            navController.navigate(
                                HeightToTermsConditionsDirections(
                                    user,
                                    viewModel.centerToken
                                )
                            )
                        } else {
                            validateHeight()
                        }
                    } catch (e: NumberFormatException) {
                        // Reached when the text cannot be parsed as a double, such as "1.2.3"; the
                        // same error display as an out-of-range value is shown.
                        validateHeight()
                    }
                }
                1 -> fragment.activity?.onBackPressed()
                2 -> InfoDialogFragment.newInstance(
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

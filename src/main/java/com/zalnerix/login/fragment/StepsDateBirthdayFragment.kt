/*
 * Handles step two of three in sign-up: it collects a birth date through a DatePickerDialog,
 * checks a minimum age and forwards the date with the registration data to the height step.
 * onDateSet is the only writer of birthday. It fills the text field, sets or clears the layout
 * error and then calls updateNextButtonState, which enables the next button only while birthday
 * holds a value. The next click copies birthday into the RegisterData from the navigation
 * arguments and navigates with it and the center info.
 */
package com.zalnerix.login.fragment

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.DatePicker
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.fragment.navArgs

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.register.RegisterData
import com.zalnerix.common.entities.api.register.centers.CenterRegisterInfo
import com.zalnerix.common.entities.uimodel.commons.InfoDataModel

import app.common.format.DateUtils
import app.dialog.InfoDialogFragment
import app.login.fragment.ActionStepsBirthdateToStepsHeight
import app.login.fragment.StepsDateBirthdayFragmentArgs

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.HashMap

class StepsDateBirthdayFragment : Fragment(), DatePickerDialog.OnDateSetListener {
    lateinit var navController: NavController
    private var viewCache: HashMap<Int, View>? = null
    /**
     * Despite its name, this holds the navigation arguments, not a view model.
     */
    private val viewModel: StepsDateBirthdayFragmentArgs by navArgs()
    /**
     * Null until an accepted date is picked, then stored in yyyy-MM-dd'T'HH:mm:ss form. It lives
     * on the fragment, so a recreated view gets the button re-enabled by the call in
     * onViewCreated.
     */
    var birthday: String? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        navController = view.findNavController()

        view.findViewById<TextView>(R.id.header_title_double_text).text =
            getString(R.string.txt_steps_sign_up, 2, 3)
        view.findViewById<TextView>(R.id.header_subtitle_double_text).text =
            getString(R.string.txt_date_of_birthday_question)

        (findViewByIdCached(R.id.et_sign_up_birthdate) as TextInputEditText).setOnClickListener {
            // The picker opens on the current date each time, not on a previously picked one.
            val c = Calendar.getInstance()
            DatePickerDialog(
                requireContext(), R.style.StyleDatePicker,
                this,
                c[Calendar.YEAR],
                c[Calendar.MONTH],
                c[Calendar.DAY_OF_MONTH]
            ).show()
        }
        (findViewByIdCached(R.id.btn_sign_up_birthdate_next) as Button).setOnClickListener {
            // A null birthday makes the click do nothing, which matches the disabled button state.
            birthday?.let { date ->
                val registerData: RegisterData = viewModel.registerData
                registerData.birthday = date
                val centerToken: CenterRegisterInfo = viewModel.centerToken

                navController.navigate(
                    ActionStepsBirthdateToStepsHeight(
                        registerData,
                        centerToken
                    )
                )
            }
        }
        view.findViewById<View>(R.id.iv_back).setOnClickListener {
            activity?.onBackPressed()
        }

        (findViewByIdCached(R.id.tv_why_need_data) as TextView).setOnClickListener {
            InfoDialogFragment.newInstance(
                InfoDataModel(
                    title = getString(R.string.txt_information_label),
                    subtitle = getString(R.string.txt_requested_data),
                    message = getString(R.string.txt_requested_data_explain),
                    textButton = getString(R.string.txt_i_understand)
                )
            ).show(childFragmentManager, "INFO_DATA_REQUEST")
        }

        // Sets the starting button state from birthday, so the button is disabled on a fresh
        // fragment.
        updateNextButtonState()
    }

    /**
     * Keeps found views per id. Lookups that fail are not stored and are tried again, and null is
     * returned when there is no view.
     */
    private fun findViewByIdCached(id: Int): View? {
        // Crea la caché si no existe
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

    private fun updateNextButtonState() {
        val nextButton = findViewByIdCached(R.id.btn_sign_up_birthdate_next) as Button
        nextButton.isEnabled = !birthday.isNullOrEmpty()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_steps_date_birthday, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache?.clear()
    }

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, day: Int) {
        // DatePicker months are zero-based, so 1 is added before padding. For example, year 2010,
        // month 2 and day 7 give "03" and "07" and the string "07/03/2010".
        val monthString: String = if (month + 1 < 10) "0" + (month + 1) else (month + 1).toString()
        val dayString: String = if (day < 10) "0$day" else day.toString()
        val date = String.format("%s/%s/%d", dayString, monthString, year)
        // The age comes from DateUtils using the same dd/MM/yyyy string. The text field below
        // shows the date whether or not it passes.
        val x = DateUtils.calculateAge(date, "dd/MM/yyyy")

        (findViewByIdCached(R.id.et_sign_up_birthdate) as TextInputEditText).setText(date)
        // Users must be at least 5 years old
        if (x < 5) {
            (findViewByIdCached(R.id.et_sign_up_birthdate_layout) as TextInputLayout).error =
                getString(R.string.txt_date_of_birthday_question_right)
            // Clearing birthday disables the next button, even if an earlier pick was valid.
            birthday = null
            updateNextButtonState()
        } else {
            (findViewByIdCached(R.id.et_sign_up_birthdate_layout) as TextInputLayout).error = null
            val sDate1 = date
            val date1 = SimpleDateFormat("dd/MM/yyyy").parse(sDate1)

            // The parsed date has no time part, so "07/03/2010" becomes "2010-03-07T00:00:00".
            birthday = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(date1)
            updateNextButtonState()
        }
    }
}

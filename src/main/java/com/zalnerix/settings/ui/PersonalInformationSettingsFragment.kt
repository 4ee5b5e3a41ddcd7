/*
 * Shows the user's personal data. On view creation it shows a loading dialog and launches a
 * routine in the view model's scope, and the result arrives through the personalData LiveData. The
 * data observer closes the dialog and fills each field, reformatting the birthdate and, depending
 * on the regional configuration, converting height and weight units. The error observer closes the
 * dialog and shows the message as a toast.
 */
package com.zalnerix.settings.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import app.common.format.AutoDismisser
import app.common.util.formatDouble
import app.common.util.trimZeroSuffix
import app.settings.viewmodel.PersonalDataRoutine
import app.settings.viewmodel.PersonalInformationSettingsViewModel
import com.google.android.material.textfield.TextInputEditText
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.PersonalData
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.text.SimpleDateFormat

class PersonalInformationSettingsFragment : Fragment() {

    private var loadingDialog: AutoDismisser? = null
    private val viewModel: PersonalInformationSettingsViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_personal_information_settings, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val iv_close = view.findViewById<ImageView>(R.id.iv_close)
        iv_close.setOnClickListener {
            activity?.onBackPressed()
        }
        loadingDialog = AutoDismisser(childFragmentManager, 20)

        viewModel.personalData.observe(viewLifecycleOwner, dataObserver)
        viewModel.errorMessage.observe(viewLifecycleOwner, errorObserver)

        loadingDialog?.showWithTimeout()
        // The routine is launched in viewModelScope, so the load keeps running if the view is torn
        // down; its result reaches this screen through the observers registered above.
        viewModel.viewModelScope.launch { PersonalDataRoutine(viewModel)() }
    }

    override fun onDestroyView() {
        viewModel.personalData.removeObserver(dataObserver)
        viewModel.errorMessage.removeObserver(errorObserver)
        super.onDestroyView()
    }

    private val errorObserver: Observer<String> = object : Observer<String> {
        override fun onChanged(error: String?) {
            loadingDialog?.dismissIfVisible()
            Toast.makeText(context, error, Toast.LENGTH_SHORT).show()
        }
    }

    private val dataObserver: Observer<PersonalData> = object : Observer<PersonalData> {
        override fun onChanged(personalData: PersonalData) {
            loadingDialog?.dismissIfVisible()
            // requireView throws if there is no view, but these observers are tied to
            // viewLifecycleOwner, so LiveData delivers to them only while the view exists and is
            // started.
            requireView().findViewById<TextInputEditText>(R.id.et_name_personal_information).setText(
                personalData.name
            )
            requireView().findViewById<TextInputEditText>(R.id.et_lastname_personal_information)
                .setText(personalData.lastName)
            requireView().findViewById<TextInputEditText>(R.id.et_email_personal_information)
                .setText(personalData.email)
            requireView().findViewById<TextInputEditText>(R.id.et_date_of_birth_personal_information)
                .setText(
                    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(personalData.birthdate).run {
                        SimpleDateFormat("dd/MM/yyyy").format(this)
                    })

            // Regions that do not use centimeters get feet and pounds
            if (viewModel.getRegionalConfiguration().centimetersText != "cm") {
                // Height is multiplied by the centimeter-to-foot factor and weight by the
                // kilogram-to-pound factor, so 180 gives 5.9055 and 70 gives 154.3234. Each result
                // passes through formatDouble(2) and trimZeroSuffix, and the region's meters and
                // kilograms labels are appended.
                requireView().findViewById<TextInputEditText>(R.id.et_height_personal_information)
                    .setText("${
                        personalData.measurements.height.times(0.03280839895013123).formatDouble(2)
                            .trimZeroSuffix()
                    }${viewModel.getRegionalConfiguration().metersText}")
                requireView().findViewById<TextInputEditText>(R.id.et_weight_personal_information)
                    .setText("${
                        personalData.measurements.weight.times(2.20462).formatDouble(2)
                            .trimZeroSuffix()
                    }${viewModel.getRegionalConfiguration().kilogramsText}")
            } else {
                // In centimeter regions the stored values are shown unconverted: height through
                // formatDouble(0) and weight through formatDouble(1), followed by the region's
                // centimeter and kilogram labels.
                requireView().findViewById<TextInputEditText>(R.id.et_height_personal_information)
                    .setText(
                        "${
                            personalData.measurements.height.formatDouble(0)
                        }${viewModel.getRegionalConfiguration().centimetersText}")
                requireView().findViewById<TextInputEditText>(R.id.et_weight_personal_information)
                    .setText(
                        "${
                            personalData.measurements.weight.formatDouble(1)
                        }${viewModel.getRegionalConfiguration().kilogramsText}")
            }

            // Gender code 0 shows the male string, and every other value, including unexpected
            // codes, shows the female string.
            requireView().findViewById<EditText>(R.id.et_gender_personal_information).setText(if (personalData.gender == 0) context?.resources?.getString(
                R.string.txt_male_gender
            )
            else context?.resources?.getString(
                R.string.txt_female_gender
            ))
        }
    }
}

/*
 * Edits the bascule settings: birthdate, height, gender and physical activity. onViewCreated
 * registers the observers and picks either one metric height field or the feet and inches fields,
 * based on isUsingInches. It then reads the stored config from the repository and sets it on
 * basculeConfigLiveData, whose observer fills the form. The save button parses height and
 * birthdate and checks height against BasculeLimits.range and age against a minimum of 5. It then
 * either shows an obligation dialog, or saves the config and sets saveResultLiveData, whose
 * observer closes the screen.
 */
package com.zalnerix.settings.ui

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.dialog.DialogObligationData
import app.dialog.ObligationDialogFragment
import app.common.format.BasculeLimits
import app.common.format.DateUtils
import app.settings.callbacks.BirthdatePickerListener
import app.settings.viewmodel.BasculeConfigViewModel
import app.common.util.formatDouble
import app.common.util.trimZeroSuffix
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.uimodel.settings.BasculeConfig
import java.text.SimpleDateFormat
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.BasculeItemClickListener

class BasculeConfigFragment : Fragment() {

    val viewModel: BasculeConfigViewModel by viewModel()

    /**
     * Start at -1 until the config observer copies in the stored indices; these two values are
     * what the save button writes back.
     */
    var selectedGender = -1
    var selectedPhysicalActivity = -1

    /**
     * DatePickerDialog months are zero-based, hence the +1, and day and month are zero-padded, so
     * year 1990, month 0, day 5 becomes "05/01/1990", the dd/MM/yyyy form the save button parses.
     */
    val dateSetListener = DatePickerDialog.OnDateSetListener { _, year, month, day ->
        val eventDate = String.format(
            "%s/%s/%s",
            if (day < 10) "0$day" else "$day",
            if ((month + 1) < 10) "0${month + 1}" else "${month + 1}",
            "$year"
        )
        requireView().findViewById<TextInputEditText>(R.id.et_date_information).setText(eventDate)
    }

    /**
     * The stored birthdate is in yyyy-MM-dd'T'HH:mm:ss form and is shown as dd/MM/yyyy, so
     * "1990-01-05T00:00:00" is displayed as "05/01/1990".
     */
    val configObserver = Observer<BasculeConfig> { config ->
        val dateValue = SimpleDateFormat("dd/MM/yyyy")
            .format(SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(config.birthdate))
        requireView().findViewById<TextInputEditText>(R.id.et_date_information).setText(dateValue)
        requireView().findViewById<TextInputEditText>(R.id.et_date_information).setOnClickListener(
            BirthdatePickerListener(this@BasculeConfigFragment, config)
        )

        val usesInches = viewModel.isUsingInches()
        if (usesInches) {
            // centimeters to feet
            val initialHeight = trimZeroSuffix(formatDouble(config.height * 0.03280839895013123, 2))
            val decimalSeparator = when {
                initialHeight.contains(".") -> "."
                initialHeight.contains(",") -> ","
                else -> ""
            }
            // With no separator in the formatted value, neither imperial field is filled.
            if (decimalSeparator.isNotEmpty()) {
                requireView().findViewById<TextInputEditText>(R.id.et_height_feet_information).setText(
                    initialHeight.split(decimalSeparator)[0].toInt().toString()
                )
                requireView().findViewById<TextInputEditText>(R.id.et_height_inches_information).setText(
                    initialHeight.split(decimalSeparator)[1]
                )
            }
        } else {
            requireView().findViewById<TextInputEditText>(R.id.et_height_internacional_information).setText(config.height.toString())
        }

        context?.let { ctx ->
            val genderList = arrayListOf(ctx.getString(R.string.txt_male_gender), ctx.getString(R.string.txt_female_gender))
            // The stored gender is used directly as an index into the two-item list, so it must be
            // 0 (male) or 1 (female).
            selectedGender = config.gender
            requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.spinner_gender).setText(genderList[selectedGender])
            ArrayAdapter(ctx, android.R.layout.simple_dropdown_item_1line, genderList).also { adapter ->
                requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.spinner_gender).apply {
                    setAdapter(adapter)
                    onItemClickListener = BasculeItemClickListener(
                        0,
                        this@BasculeConfigFragment,
                        config
                    )
                }
            }

            val physicalActivityList = arrayListOf(ctx.getString(R.string.txt_normal_physical_activity), ctx.getString(R.string.txt_sport_physical_activity))
            // Like gender, the stored value indexes the list directly: 0 for normal activity, 1
            // for sport.
            selectedPhysicalActivity = config.physicalActivity
            requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.spinner_physical_activity).setText(physicalActivityList[selectedPhysicalActivity])
            ArrayAdapter(ctx, android.R.layout.simple_dropdown_item_1line, physicalActivityList).also { adapter ->
                requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.spinner_physical_activity).apply {
                    setAdapter(adapter)
                    onItemClickListener = BasculeItemClickListener(
                        1,
                        this@BasculeConfigFragment,
                        config
                    )
                }
            }
        }
    }

    /**
     * Closes the screen whatever Boolean is delivered.
     */
    val finishObserver = Observer<Boolean> { saved ->
        activity?.onBackPressed()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(
            /* resource = */ R.layout.fragment_bascule_config,
            /* root = */ container,
            /* attachToRoot = */ false
        )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // LiveData delivers the config set at the end of this method once the view lifecycle is
        // started, so the form is filled after the layout is ready.
        viewModel.basculeConfigLiveData.observe(viewLifecycleOwner, configObserver)
        viewModel.saveResultLiveData.observe(viewLifecycleOwner, finishObserver)

        if (viewModel.isUsingInches()) {
            view.findViewById<LinearLayout>(R.id.ly_imperial_height).visibility = LinearLayout.VISIBLE
            view.findViewById<TextInputLayout>(R.id.et_height_layout_internacional).visibility = TextInputLayout.GONE
        } else {
            view.findViewById<TextInputLayout>(R.id.et_height_layout_internacional).visibility = TextInputLayout.VISIBLE
            view.findViewById<LinearLayout>(R.id.ly_imperial_height).visibility = LinearLayout.GONE
        }

        view.findViewById<Button>(R.id.bt_save_data_access).setOnClickListener {
            try {
                // Commas become dots and minus signs are dropped. Feet and inches are joined as
                // feet.inches, converted to centimeters and rounded up: 5 and 91 give 5.91 /
                // 0.0328... ≈ 180.14, stored as 181. Any text that does not parse throws
                // NumberFormatException, which shows the height dialog.
                val height = if (viewModel.isUsingInches()) {
                    val feet = requireView().findViewById<TextInputEditText>(R.id.et_height_feet_information)
                        .text.toString().replace(",", ".").replace("-", "").trim()
                    val inches = requireView().findViewById<TextInputEditText>(R.id.et_height_inches_information)
                        .text.toString().replace(",", ".").replace("-", "").trim()
                    // feet back to centimeters
                    Math.ceil("%s.%s".format(feet, inches).toDouble() / 0.03280839895013123)
                } else {
                    // The metric value is truncated by the toInt that follows, so 175.9 is checked
                    // and saved as 175.
                    requireView().findViewById<TextInputEditText>(R.id.et_height_internacional_information)
                        .text.toString().replace(",", ".").replace("-", "").trim().toDouble()
                }.toInt()
                var birthdate = requireView().findViewById<TextInputEditText>(R.id.et_date_information).text.toString()
                val age = DateUtils.getAge(birthdate, "dd/MM/yyyy")
                // Height is checked before age, and the config is saved only when both checks
                // pass.
                if (!BasculeLimits.range.contains(height)) {
                    showHeightDialog()
                } else if (age < 5) {
                    val data = DialogObligationData(
                        title = getString(R.string.txt_important),
                        message = getString(R.string.txt_bascule_age_message),
                        acceptText = getString(R.string.btn_txt_accept)
                    )
                    ObligationDialogFragment().also { dialog ->
                        dialog.data = data
                    }.show(childFragmentManager, AGE_DIALOG)
                } else {
                    // Converts the displayed dd/MM/yyyy date back to the stored form, the reverse
                    // of the observer's conversion.
                    birthdate = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                        .format(SimpleDateFormat("dd/MM/yyyy").parse(birthdate))
                    viewModel.basculeConfigRepository.saveBasculeConfig(
                        BasculeConfig(
                            birthdate = birthdate,
                            height = height,
                            gender = selectedGender,
                            physicalActivity = selectedPhysicalActivity
                        )
                    )
                    // Setting true here triggers finishObserver, which closes the screen.
                    viewModel.saveResultLiveData.value = true
                }
            } catch (e: NumberFormatException) {
                showHeightDialog()
            }
        }
        view.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            activity?.onBackPressed()
        }

        // Seeds the view model and the LiveData with the stored config; this comes after both
        // observers are registered.
        val config = viewModel.basculeConfigRepository.getBasculeConfig()
        viewModel.basculeConfig = config
        viewModel.basculeConfigLiveData.value = config
    }

    /**
     * In imperial mode each range limit is converted from centimeters to feet with two decimals
     * and the separator becomes a dot. The parts are split into four integer format arguments, so
     * a limit formatted as 3.94 passes 3 and 94, and 5.05 passes 5 and 5.
     */
    fun showHeightDialog() {
        val heightTitle = getString(R.string.txt_bascule_height_title)
        val heightMessage: String = if (viewModel.isUsingInches()) {
            val minHInch = formatDouble(BasculeLimits.range.first * 0.03280839895013123, 2).replace(",", ".")
            val maxHInch = formatDouble(BasculeLimits.range.last * 0.03280839895013123, 2).replace(",", ".")
            getString(
                R.string.txt_bascule_height_message_imperial,
                minHInch.split(".")[0].toInt(),
                minHInch.split(".")[1].toInt(),
                maxHInch.split(".")[0].toInt(),
                maxHInch.split(".")[1].toInt(),
            )
        } else {
            // Metric mode passes the range endpoints in centimeters unchanged.
            getString(R.string.txt_bascule_height_message, BasculeLimits.range.first, BasculeLimits.range.last)
        }

        val data = DialogObligationData(
            title = heightTitle,
            message = heightMessage,
            acceptText = getString(R.string.btn_txt_accept)
        )
        ObligationDialogFragment().also { dialog ->
            dialog.data = data
        }.show(childFragmentManager, HEIGHT_DIALOG)
    }

    /**
     * Both observers are fragment fields and are detached here with the view they write to.
     */
    override fun onDestroyView() {
        viewModel.basculeConfigLiveData.removeObserver(configObserver)
        viewModel.saveResultLiveData.removeObserver(finishObserver)
        super.onDestroyView()
    }

    /**
     * Tags under which the two obligation dialogs are shown in the child fragment manager.
     */
    companion object {
        private const val AGE_DIALOG = "AGE_DIALOG_OBLIGATION"
        private const val HEIGHT_DIALOG = "HEIGHT_DIALOG_OBLIGATION"
    }
}

/*
 * Runs a password change screen. It shows the stored username and masks three password fields, and
 * enables save only while all three fields have text. One shared TextWatcher checks all three
 * fields after any edit. Save clicks go to PasswordChangeClickListener and results go to
 * PasswordUpdateObserver, and both are given this fragment. viewModel and loadingDialog are
 * public, so code outside the class can reach them.
 */
package com.zalnerix.settings.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.common.format.AutoDismisser
import app.settings.callbacks.PasswordChangeClickListener
import app.settings.callbacks.PasswordUpdateObserver
import app.settings.viewmodel.DataAccessSettingsViewModel
import com.proyecto.olympictraining.R
import kotlinx.android.synthetic.main.fragment_data_access_settings.*
import kotlinx.android.synthetic.main.fragment_data_access_settings.view.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class DataAccessSettingsFragment : Fragment() {

    /**
     * The same watcher instance is attached to all three password fields. An edit in any one of
     * them rechecks every field.
     */
    private val passwordWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            // intentionally left empty
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // intentionally left empty
        }

        // A field counts as filled once it has at least one character. For example, "abc", "x" and
        // "" keep the button disabled until the third field gets a character.
        override fun afterTextChanged(s: Editable?) {
            bt_save_data_access.isEnabled =
                et_current_password_data_access.text.toString().isNotEmpty() &&
                et_new_password_data_access.text.toString().isNotEmpty() &&
                et_repeat_new_password_data_access.text.toString().isNotEmpty()

        }

    }
    val viewModel: DataAccessSettingsViewModel by viewModel()
    var loadingDialog: AutoDismisser? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_data_access_settings, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.iv_close.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                activity?.onBackPressed()
            }
        })

        // PasswordTransformationMethod only changes how the characters are shown. The text these
        // fields return stays the text that was typed.
        et_current_password_data_access.apply {
            transformationMethod = PasswordTransformationMethod()
        }
        et_new_password_data_access.apply {
            transformationMethod = PasswordTransformationMethod()
        }
        et_repeat_new_password_data_access.apply {
            transformationMethod = PasswordTransformationMethod()
        }

        loadingDialog = AutoDismisser(childFragmentManager, 20L)
        // The username comes straight from the view model's repository when the view is created.
        et_username_data_access.setText(viewModel.changePasswordRepository.getUsername())
        // This observer is bound to the fragment's own lifecycle (this), not to
        // viewLifecycleOwner.
        viewModel.passwordChangedLiveData.observe(this, PasswordUpdateObserver(this))
        bt_save_data_access.setOnClickListener(PasswordChangeClickListener(this))

        // The watcher is attached last, so the button's enabled state first changes on the first
        // edit.
        et_current_password_data_access.addTextChangedListener(passwordWatcher)
        et_new_password_data_access.addTextChangedListener(passwordWatcher)
        et_repeat_new_password_data_access.addTextChangedListener(passwordWatcher)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        const val defaultFlag = 0
    }
}

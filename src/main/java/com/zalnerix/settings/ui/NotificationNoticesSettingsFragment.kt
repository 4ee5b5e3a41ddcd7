/*
 * Shows two notification switches, sets their checked state from stored preferences, and sends
 * each toggle to the view model while a loading dialog covers the request. Results come back
 * through the view model's success and error LiveData. Both observers close the dialog, and the
 * error observer also shows the message as a toast. The observers are added in onViewCreated and
 * removed in onDestroyView.
 */
package com.zalnerix.settings.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.common.format.AutoDismisser
import app.settings.viewmodel.NotificationNoticesSettingsViewModel
import com.proyecto.olympictraining.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class NotificationNoticesSettingsFragment : Fragment() {

    private val viewModel: NotificationNoticesSettingsViewModel by viewModel()
    private var loadingDialog: AutoDismisser? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_notification_notices_settings, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            activity?.onBackPressed()
        }
        loadingDialog = AutoDismisser(childFragmentManager, 5)
        viewModel.successMessage.observe(this, successObserver)
        viewModel.errorMessage.observe(this, errorObserver)

        // The checked states are set before the listeners are attached, so setting them from
        // stored values posts nothing. The poll switch reads its stored boolean directly and is
        // false when the key is absent.
        view.findViewById<SwitchCompat>(R.id.switch_terms_conditions_push_email).isChecked =
            viewModel.notificationNoticesSettingsRepository.getNotificationPreference()
        view.findViewById<SwitchCompat>(R.id.switch_receive_poll).isChecked =
            viewModel.pollsRepositoryImpl.settingsPreferences.preferences.getBoolean(
                viewModel.pollsRepositoryImpl.settingsPreferences.memberWantPollsKey, false)

        view.findViewById<SwitchCompat>(R.id.switch_terms_conditions_push_email)
            .setOnCheckedChangeListener { _, bool ->
                loadingDialog?.showWithTimeout()
                // Each toggle shows the dialog first and then posts the new value; the observers
                // below are what close the dialog when a result arrives.
                viewModel.postNoticeNotification3(bool)
            }

        view.findViewById<SwitchCompat>(R.id.switch_receive_poll)
            .setOnCheckedChangeListener { _, bool ->
                loadingDialog?.showWithTimeout()
                viewModel.postWantPolls(bool)
            }
    }

    /**
     * The observers were registered with the fragment itself as owner, which outlives its view, so
     * they are detached here rather than staying attached across view recreation.
     */
    override fun onDestroyView() {
        viewModel.successMessage.removeObserver(successObserver)
        viewModel.errorMessage.removeObserver(errorObserver)
        super.onDestroyView()
    }

    private val successObserver: Observer<String> = object : Observer<String> {
        override fun onChanged(successMessage: String?) {
            loadingDialog?.dismissIfVisible()
        }
    }

    private val errorObserver: Observer<String> = object : Observer<String> {
        override fun onChanged(error: String?) {
            loadingDialog?.dismissIfVisible()
            Toast.makeText(activity, error, Toast.LENGTH_SHORT).show()
        }
    }
}

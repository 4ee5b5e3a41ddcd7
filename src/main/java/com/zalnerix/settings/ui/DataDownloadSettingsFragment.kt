/*
 * Sends a request for the user's data. The send button shows a loading dialog and launches
 * sendDownloadRequest in the view model's scope. downloadStatus reports success or failure, and
 * resultObserver dismisses the loader and shows a ResultDialogFragment for either case. The
 * success dialog uses a DownloadBackPressListener as both its button and close handler. The
 * observer is a field so onDestroyView can remove it.
 */
package com.zalnerix.settings.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import app.common.format.AutoDismisser
import app.dialog.ResultDialogFragment
import app.settings.callbacks.DownloadBackPressListener
import app.settings.viewmodel.DataDownloadSettingsViewModel
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.uimodel.commons.LevelResultScreen
import com.zalnerix.common.entities.uimodel.commons.ResultData
import com.zalnerix.common.entities.uimodel.commons.TypeResultScreen
import kotlinx.android.synthetic.main.fragment_data_download_settings.*
import kotlinx.android.synthetic.main.fragment_data_download_settings.view.*
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class DataDownloadSettingsFragment : Fragment() {
    private val resultObserver = object : Observer<Boolean> {
        // Both branches first dismiss the loader shown by the send click, then build their own
        // ResultData.
        override fun onChanged(ok: Boolean) {
            loadingDialog?.dismissIfVisible()
            if (ok) {
                ResultData().apply {
                    title = getString(R.string.txt_congratulations)
                    subtitle = getString(R.string.txt_your_wish_is_my_command)
                    type = TypeResultScreen.DOUBLE_TEXT
                    text1 = getString(R.string.txt_wishes_body)
                    text2 = getString(R.string.txt_wishes_email_send)
                    level = LevelResultScreen.SUCCESS
                    // Inside this apply, this is the new listener. listener1 and closeAction
                    // resolve to the enclosing ResultData, so one listener handles both the first
                    // button and closing the dialog.
                    DownloadBackPressListener(this@DataDownloadSettingsFragment).apply {
                        listener1 = this
                        closeAction = this
                    }
                }.run {
                    ResultDialogFragment.newInstance(
                        this
                    ).show(childFragmentManager, "")
                }
            } else {
                // The failure dialog shows two explanation texts and a retry label under the error
                // level.
                ResultData().apply {
                    title = getString(R.string.txt_ops)
                    subtitle = getString(R.string.txt_something_didnt_go_well)
                    text1 = getString(R.string.txt_not_sync_data_weight)
                    text2 = getString(R.string.txt_not_sync_data_weight_msg)
                    textButton1 = getString(R.string.btn_txt_try_again)
                    type = TypeResultScreen.DOUBLE_TEXT
                    level = LevelResultScreen.ERROR
                }.run {
                    ResultDialogFragment.newInstance(
                        this
                    ).show(childFragmentManager, "")
                }
            }
        }
    }
    private val viewModel: DataDownloadSettingsViewModel by viewModel()
    private var loadingDialog: AutoDismisser? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_data_download_settings, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.iv_close.setOnClickListener {
            activity?.onBackPressed()
        }
        loadingDialog = AutoDismisser(childFragmentManager, 20L)
        // The observer is tied to the view lifecycle and is also removed explicitly in
        // onDestroyView.
        viewModel.downloadStatus.observe(viewLifecycleOwner, resultObserver)
        bt_send_data.setOnClickListener {
            // The loader is shown before the coroutine starts, so it is visible while the request
            // runs. Only resultObserver dismisses it.
            loadingDialog?.showWithTimeout()
            viewModel.viewModelScope.launch {
                viewModel.sendDownloadRequest()
            }
        }
    }

    override fun onDestroyView() {
        viewModel.downloadStatus.removeObserver(resultObserver)
        super.onDestroyView()
    }
}

/*
 * Lets the user choose an app language and save it. When the view is created it shows a loading
 * dialog, observes four view-model LiveData streams, and asks the view model for the language
 * list. The list fills a recycler, and change notices turn the save button on or off. Saving shows
 * the loader again and runs changeLanguage in the view model's scope. The save result then either
 * signs off and goes home, or shows an error dialog. The observers are kept as fields so that
 * onDestroyView can detach the same instances.
 */
package com.zalnerix.settings.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.common.format.AutoDismisser
import app.dialog.ResultDialogFragment
import app.settings.language.LanguageAdapter
import app.settings.viewmodel.ChangeLanguageViewModel
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.LanguageDataSettings
import com.zalnerix.common.entities.uimodel.commons.LevelResultScreen
import com.zalnerix.common.entities.uimodel.commons.ResultData
import com.zalnerix.common.entities.uimodel.commons.TypeResultScreen
import kotlinx.android.synthetic.main.fragment_change_language.*
import kotlinx.android.synthetic.main.fragment_change_language.view.*
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class ChangeLanguageFragment : Fragment() {

    private val toastObserver = Observer<String> { message ->
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * The loader started in onViewCreated is dismissed here. Each emission builds a new adapter
     * over the new list and replaces the old one, and the adapter is also given the view model.
     */
    private val languagesObserver = Observer<ArrayList<LanguageDataSettings>> { languages ->
        loadingDialog?.dismissIfVisible()
        recycler_language.setHasFixedSize(true)
        recycler_language.layoutManager =
            LinearLayoutManager(
                context,
                LinearLayoutManager.VERTICAL,
                false
            )
        languageAdapter = LanguageAdapter(languages, viewModel)
        recycler_language.adapter = languageAdapter
    }

    /**
     * This mirrors the view model's changed state onto the save button and redraws every row.
     * languageAdapter stays null until the first list arrives, so before that only the button
     * changes.
     */
    private val saveEnabledObserver = Observer<Boolean> { enabled ->
        bt_save_language.isEnabled = enabled
        languageAdapter?.notifyDataSetChanged()
    }

    private val saveResultObserver = Observer<Boolean> { success ->
        loadingDialog?.dismissIfVisible()
        // On success the sign-off action is broadcast, the app navigates home and then the
        // activity finishes, in that order. Each activity call is skipped if the fragment is no
        // longer attached.
        if (success) {
            activity?.sendBroadcast(Intent("com.Zaltalin.TgApp.SIGN_OFF"))
            navController.navigate(
                R.id.action_navigate_home,
                Bundle(), null
            )
            activity?.finish()
        } else {
            // On failure the error dialog offers a retry text; it is tagged so the child fragment
            // manager can find it.
            ResultData().apply {
                title = getString(R.string.txt_ops)
                subtitle = getString(R.string.txt_something_didnt_go_well)
                text1 = getString(R.string.msg_remember_connection_status)
                textButton1 = getString(R.string.btn_txt_try_again)
                type = TypeResultScreen.DOUBLE_TEXT
                level = LevelResultScreen.ERROR
            }.run {
                ResultDialogFragment.newInstance(
                    this
                ).show(childFragmentManager, "ChangeLanguageError")
            }
        }
    }

    private val viewModel: ChangeLanguageViewModel by viewModel()
    private lateinit var navController: NavController
    private var loadingDialog: AutoDismisser? = null
    private var languageAdapter: LanguageAdapter? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_change_language, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.iv_close.setOnClickListener { activity?.onBackPressed() }
        bt_save_language.setOnClickListener {
            loadingDialog?.showWithTimeout()
            // The coroutine runs in the view model's scope, not the fragment's. Its outcome comes
            // back only through saveResultLiveData.
            viewModel.viewModelScope.launch {
                viewModel.changeLanguage()
            }
        }
        viewModel.errorLiveData.observe(viewLifecycleOwner, toastObserver)
        viewModel.languagesLiveData.observe(viewLifecycleOwner, languagesObserver)
        viewModel.hasChangesLiveData.observe(viewLifecycleOwner, saveEnabledObserver)
        viewModel.saveResultLiveData.observe(viewLifecycleOwner, saveResultObserver)
        // navController and loadingDialog are set here before the first request starts. The
        // observers use null-safe calls on loadingDialog.
        navController = view.findNavController()
        loadingDialog = AutoDismisser(childFragmentManager, 20L)
        loadingDialog?.showWithTimeout()
        viewModel.viewModelScope.launch {
            viewModel.requestLanguages()
        }
    }

    override fun onDestroyView() {
        // This removes exactly the four observers registered in onViewCreated.
        viewModel.errorLiveData.removeObserver(toastObserver)
        viewModel.languagesLiveData.removeObserver(languagesObserver)
        viewModel.hasChangesLiveData.removeObserver(saveEnabledObserver)
        viewModel.saveResultLiveData.removeObserver(saveResultObserver)
        super.onDestroyView()
    }
}

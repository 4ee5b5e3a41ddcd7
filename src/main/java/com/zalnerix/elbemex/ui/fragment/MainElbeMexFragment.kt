/*
 * Shows the ElbeMex screen as a tab pager. The first page is always an ElbeMexFragment that
 * receives the action from the navigation arguments. A second MainElbeMexFragment2 page is added
 * only when the member permission allows booking; otherwise its tab header is hidden. Swiping is
 * turned off, so pages change only through the tab listener. Both page fragments get the same
 * LoadingDialogListener, which lets them show, update and dismiss a single loading dialog held by
 * this fragment's child fragment manager.
 */
package com.zalnerix.elbemex.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.widget.ViewPager2
import app.booking.action.BackClickListener
import app.booking.action.MainElbeMexFragment2
import app.booking.action.MainElbeMexFragmentArgs
import app.booking.action.TabSelectedListener
import app.booking.action.ElbeMexFragment
import app.booking.adapter.TabFragmentAdapter
import app.booking.viewmodel.SettingsViewModel
import app.dialog.LoadingMessageDialogFragment
import com.google.android.material.tabs.TabLayout
import com.proyecto.olympictraining.R
import com.zalnerix.common.ui.ToolbarComponent
import org.koin.androidx.viewmodel.ext.android.viewModel

class MainElbeMexFragment : Fragment() {

    /**
     * The pages handed to the adapter, in tab order; the list is rebuilt each time the view is
     * created.
     */
    private lateinit var listTabs: ArrayList<Fragment>
    /**
     * The loading dialog that is currently showing, or null before the first one is shown and
     * after it is dismissed.
     */
    private var loadingDialog: LoadingMessageDialogFragment? = null

    private val memberBookingViewModel: SettingsViewModel by viewModel()

    private val elbeMexViewModel: MainElbeMexFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_main_timetable_booking, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val navController = Navigation.findNavController(view)

        val toolbarComponent: ToolbarComponent = requireView().findViewById(R.id.toolbar_component)
        val ivLeft = toolbarComponent.findViewById<ImageView>(R.id.iv_left_toolbar)
        ivLeft.setOnClickListener(BackClickListener(this))

        val selectedAction = elbeMexViewModel.elbeMexAction
        listTabs = arrayListOf(ElbeMexFragment().apply {
            this.selectedAction = selectedAction
            // Inside apply this sets the page fragment's own property, handing it the shared
            // listener.
            loadingDialog = loadingListener
        })

        val isCanBooking = memberBookingViewModel.settingsRepository.getMemberPermission().canBook
        if (isCanBooking) {
            listTabs.add(MainElbeMexFragment2().apply {
                loadingDialog = loadingListener
            })
        } else {
            // Without permission the pager holds only one page, so the second tab's header is made
            // invisible rather than removed, and it keeps its space in the tab row.
            val menuTab =
                requireView().findViewById<TabLayout>(R.id.tab_layout_timetable_booking).getTabAt(1)
            menuTab?.view?.visibility = View.INVISIBLE
        }

        requireView().findViewById<ViewPager2>(R.id.view_pager_timetable_booking).adapter =
            TabFragmentAdapter(this, listTabs)
        // Turning off user input stops swiping, so page changes can come only from tab selection.
        requireView().findViewById<ViewPager2>(R.id.view_pager_timetable_booking).isUserInputEnabled =
            false
        requireView().findViewById<TabLayout>(R.id.tab_layout_timetable_booking)
            .selectTab(requireView().findViewById<TabLayout>(R.id.tab_layout_timetable_booking).getTabAt(0))
        requireView().findViewById<TabLayout>(R.id.tab_layout_timetable_booking)
            .addOnTabSelectedListener(TabSelectedListener(this))
    }

    // A view of this fragment's layout by id; null before the view exists
    fun findChildView(id: Int): View? = view?.findViewById(id)

    /**
     * Set when the fragment is constructed, so it already exists when onViewCreated hands it to
     * the page fragments.
     */
    private val loadingListener = LoadingDialogListener()

    inner class LoadingDialogListener : LoadingMessageDialogFragment.LoadingMessageListener {
        override fun onDismiss() {
            // Clearing the reference turns later onMessage calls into no-ops until onRetry shows a
            // new dialog.
            loadingDialog?.dismiss()
            loadingDialog = null
        }

        override fun onMessage(message: String) {
            // Changes the text only after the dialog's view exists and contains the message view;
            // any call before that is dropped.
            if (loadingDialog != null && loadingDialog?.view
                    ?.findViewById<TextView>(R.id.tv_message_loading) != null
            ) loadingDialog?.view?.findViewById<TextView>(R.id.tv_message_loading)?.text =
                message
        }

        override fun onRetry() {
            // Any earlier dialog is dismissed first, so at most one is showing.
            loadingDialog?.dismiss()
            loadingDialog = LoadingMessageDialogFragment()
            loadingDialog?.show(childFragmentManager, "DialogLoadingMessage")
        }
    }
}

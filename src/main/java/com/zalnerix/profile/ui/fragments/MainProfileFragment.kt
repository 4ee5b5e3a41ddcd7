/*
 * Shows the profile screen: a header whose three buttons navigate to settings, QR and wallet, a
 * tab row whose selection swaps the child fragment in frame_main_profile, and the user's full
 * name. The navigation controller is looked up in onViewCreated, and the click listeners read it
 * later. The name reaches its TextView through the view model's unitLiveData. The observer is
 * attached before the value is set and removed again in onDestroyView.
 */
package com.zalnerix.profile.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.findNavController
import app.profile.healthtest.nav.ProgressProfileFragment
import app.profile.progress.ProgressUnitViewModel
import com.google.android.material.tabs.TabLayout
import com.proyecto.olympictraining.R
import com.zalnerix.commonfunctions.ui.HeaderAssistant
import org.koin.androidx.viewmodel.ext.android.viewModel

class MainProfileFragment : Fragment() {

    /**
     * Koin's viewModel delegate resolves this lazily on first access in onViewCreated; both
     * unitLiveData and settingsRepository are read through it.
     */
    val viewModel : ProgressUnitViewModel by viewModel()
    /**
     * Indexed by tab position, so a selected tab at position p shows tabsProfile[p]; the list
     * holds one instance, which is reused each time position 0 is shown.
     */
    private val tabsProfile = arrayListOf<Fragment>(ProgressProfileFragment())
    /**
     * Assigned in onViewCreated; only the header click lambdas read it, and they can run only
     * after that assignment.
     */
    private lateinit var navController: NavController

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_main_profile, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        navController = view.findNavController()

        // The destination check makes a tap do nothing unless main_profile is current, so a second
        // quick tap cannot fire nav_to_settings from the screen it already opened.
        requireView().findViewById<HeaderAssistant>(R.id.header_assistant_main_profile).setOnClickRightListener(View.OnClickListener {
            navController.let {
                it.currentDestination?.let { destination ->
                    if (R.id.main_profile == destination.id) {
                        it.navigate(R.id.nav_to_settings)
                    }
                }
            }
        })

        // Same guard as the right button, leading to nav_to_qr.
        requireView().findViewById<HeaderAssistant>(R.id.header_assistant_main_profile).setOnClickLeftListener(View.OnClickListener {
            navController.let {
                it.currentDestination?.let { destination ->
                    if (R.id.main_profile == destination.id) {
                        it.navigate(R.id.nav_to_qr)
                    }
                }
            }
        })

        // Same guard again, leading to nav_to_wallet.
        requireView().findViewById<HeaderAssistant>(R.id.header_assistant_main_profile).setOnClickWalletListener(View.OnClickListener {
            navController.let {
                it.currentDestination?.let { destination ->
                    if (R.id.main_profile == destination.id) {
                        it.navigate(R.id.nav_to_wallet)
                    }
                }
            }
        })

        requireView().findViewById<TabLayout>(R.id.tab_layout_main_profile)
            .addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabReselected(tab: TabLayout.Tab?) {}
                override fun onTabUnselected(tab: TabLayout.Tab?) {}

                override fun onTabSelected(tab: TabLayout.Tab?) {
                    tab?.let {
                        // replace removes whatever child is in frame_main_profile before adding
                        // the chosen one; commit is scheduled rather than run immediately.
                        childFragmentManager.beginTransaction().replace(R.id.frame_main_profile, tabsProfile[tab.position]).commit()
                    }
                }
            })

        // The second tab is hidden
        requireView().findViewById<TabLayout>(R.id.tab_layout_main_profile)?.getTabAt(1)?.view?.visibility = View.INVISIBLE

        // Selection listeners are not called for the tab already selected when they are added, so
        // the first content is placed here on every view creation.
        childFragmentManager.beginTransaction().replace(R.id.frame_main_profile, tabsProfile[0]).commit()

        // The observer is registered before the value is set; LiveData delivers to it once
        // viewLifecycleOwner is started, so the name appears when the view starts.
        viewModel.unitLiveData.observe(viewLifecycleOwner, nameObserver)
        // Joins the two fields with one space: name "A" and lastName "B" give "A B".
        viewModel.unitLiveData.value = "${viewModel.settingsRepository.getPersonalData().name} ${viewModel.settingsRepository.getPersonalData().lastName}"
    }

    override fun onDestroyView() {
        // The same nameObserver object is registered again with a new viewLifecycleOwner if the
        // view is recreated.
        viewModel.unitLiveData.removeObserver(nameObserver)
        super.onDestroyView()
    }

    /**
     * requireView is safe here because LiveData only delivers while the view lifecycle owner is
     * active, when the view exists.
     */
    private val nameObserver = Observer<String> {
        requireView().findViewById<TextView>(R.id.tv_profile_name).text = it
    }

}

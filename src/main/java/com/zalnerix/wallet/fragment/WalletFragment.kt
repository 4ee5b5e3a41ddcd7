/*
 * Shows the member's wallet: a header with their full name, a TabLayout whose tabs come from
 * tabItems, and a frame holding a tab's fragment. tabItems is built once from permissions read
 * through the view model's settingsRepository and fixes the order of titles and fragments. The
 * header's left button navigates to the QR destination only while walletFragment is current.
 * TabSelectedListener handles tab switches; here only the first tab's fragment is placed at start.
 */
package com.zalnerix.wallet.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import androidx.navigation.NavController
import com.google.android.material.tabs.TabLayout
import com.proyecto.olympictraining.R
import com.zalnerix.commonfunctions.ui.HeaderAssistant
import app.wallet.loyalty.LoyaltyFragment
import app.wallet.loyalty.PlansCreditsFragment
import app.wallet.loyalty.TabSelectedListener
import app.wallet.viewmodel.SettingsViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

class WalletFragment : Fragment() {

    companion object {
        /**
         * Position in tabItems whose fragment is shown when the view is created.
         */
        const val INITIAL_TAB_INDEX = 0
    }

    private lateinit var navController: NavController

    private val walletViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<SettingsViewModel>()
    }

    /**
     * The points tab comes first when loyalty is active. The plans and credits tab needs both the
     * center's premium permission and the member's premium service, so the list holds zero, one or
     * two entries. It is built on first access, which calls getString and therefore needs the
     * fragment attached.
     */
    val tabItems: ArrayList<Pair<String, Fragment>> by lazy {
        arrayListOf<Pair<String, Fragment>>().also {
            if (walletViewModel.settingsRepository.getCenterSettingAndPermission().centerPermission.isActiveLoyalty) {
                it.add(getString(R.string.txt_points) to LoyaltyFragment())
            }
            if (walletViewModel.settingsRepository.getCenterSettingAndPermission().centerPermission.isActivePremium &&
                walletViewModel.settingsRepository.getMemberPermission().isActiveServicePremiun
            ) {
                it.add(getString(R.string.txt_plans_and_credits) to PlansCreditsFragment())
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_wallet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        navController = Navigation.findNavController(view)
        requireView().findViewById<HeaderAssistant>(R.id.header_assistant_wallet)
            .setOnClickLeftListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The action is fired only from walletFragment, so a tap after navigation has
                    // moved elsewhere does nothing.
                    navController.currentDestination?.also { destination ->
                        when (destination.id) {
                            R.id.walletFragment -> navController.navigate(R.id.nav_to_qr)
                        }
                    }
                }
            })
        val tv_wallet_name = requireView().findViewById<TextView>(R.id.tv_wallet_name)
        tv_wallet_name.text = String.format(
            "%s %s",
            walletViewModel.settingsRepository.getPersonalData().name,
            walletViewModel.settingsRepository.getPersonalData().lastName
        )

        requireView().findViewById<TabLayout>(R.id.tab_layout_tabs_fragment).run {
            // Clears any existing tabs before adding one per tabItems entry, in list order.
            removeAllTabs()
            tabItems.forEach {
                this.addTab(
                    requireView().findViewById<TabLayout>(R.id.tab_layout_tabs_fragment)
                        .newTab()
                        .setText(it.first)
                )
            }
            // With one tab or none the strip scrolls; two tabs share the width in fixed mode.
            tabMode = if (tabItems.size <= 1) TabLayout.MODE_SCROLLABLE else TabLayout.MODE_FIXED
            addOnTabSelectedListener(
                TabSelectedListener(this@WalletFragment)
            )
        }

        // Shows the first tab's fragment at start. If neither tab was added the list is empty and
        // no fragment is shown.
        tabItems.getOrNull(INITIAL_TAB_INDEX)?.second?.also { nextFragment ->
            childFragmentManager
                .beginTransaction()
                .replace(R.id.frame_main_wallet, nextFragment)
                .commit()
        }
    }
}

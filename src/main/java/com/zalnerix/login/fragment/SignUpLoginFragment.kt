/*
 * Hosts a two-tab entry screen that swaps a login or sign-up child fragment into
 * R.id.initViewPager and finishes its activity when a NAV_TO_HOME broadcast arrives. onViewCreated
 * picks the header logo from two boolean string resources, restores the remembered tab, wires the
 * tab listener and registers the receiver. onDestroyView unregisters the receiver and empties the
 * view cache. selectedTab lives on the fragment rather than on the view, so a recreated view
 * reopens the last chosen tab.
 */
package com.zalnerix.login.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.navigation.findNavController

import app.common.format.registerAppReceiver
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.tabs.TabLayout
import com.proyecto.olympictraining.R

import app.login.fragment.LoginFragment
import app.login.fragment.SignUpFragment

import java.util.HashMap

class SignUpLoginFragment : Fragment() {
    private var selectedTab: Int = 0
    private var viewCache: HashMap<Int, View>? = null
    /**
     * Kept as one instance so the object registered in onViewCreated is the same one unregistered
     * in onDestroyView.
     */
    private val navigateHomeReceiver = NavigateHomeReceiver()

    private inner class NavigateHomeReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // The action string matches the intent that SignUpTermsConditionsFragment broadcasts
            // after a successful sign-up.
            if (intent?.action == "com.example.fitness.NAV_TO_HOME") {
                activity?.finish()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findNavController()
        // toBoolean is true only for the text "true" in any letter case, so any other value turns
        // a branch off. The first flag wins when both are set, and when neither is set the default
        // launcher image stays in the shapeable view.
        if (getString(R.string.app_zalnerix).toBoolean()) {
            (findViewByIdCached(R.id.iv_tg_ic_launcher) as AppCompatImageView).setImageResource(R.drawable.ic_icono_zalnerix)
            (findViewByIdCached(R.id.iv_ic_launcher) as ShapeableImageView).visibility = View.GONE
            (findViewByIdCached(R.id.iv_tg_ic_launcher) as AppCompatImageView).visibility = View.VISIBLE
        } else if (getString(R.string.custom_resource).toBoolean()) {
            (findViewByIdCached(R.id.iv_tg_ic_launcher) as AppCompatImageView).setImageResource(R.drawable.ic_custom_resource)
            (findViewByIdCached(R.id.iv_ic_launcher) as ShapeableImageView).visibility = View.GONE
            (findViewByIdCached(R.id.iv_tg_ic_launcher) as AppCompatImageView).visibility = View.VISIBLE
        } else {
            (findViewByIdCached(R.id.iv_ic_launcher) as ShapeableImageView).setImageResource(R.drawable.ic_launcher)
        }

        (findViewByIdCached(R.id.tab_init_fragment) as TabLayout).let { tabLayout ->
            tabLayout.selectTab(tabLayout.getTabAt(selectedTab), true)
            // The listener is added after selectTab, so restoring the saved tab does not fire
            // onTabSelected. The commit below covers that first display.
            tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    tab?.let {
                        // Position 0 maps to LoginFragment and any other position to
                        // SignUpFragment, the same rule the initial commit uses.
                        selectedTab = it.position

                        childFragmentManager.commit {
                            replace(
                                R.id.initViewPager,
                                if (it.position == 0) LoginFragment() else SignUpFragment()
                            )
                        }
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {}
                override fun onTabReselected(tab: TabLayout.Tab?) {}
            })
        }

        childFragmentManager.commit {
            replace(
                R.id.initViewPager,
                if (selectedTab == 0) LoginFragment() else SignUpFragment()
            )
        }

        // Registro del BroadcastReceiver
        activity?.registerAppReceiver(
            navigateHomeReceiver,
            IntentFilter("com.example.fitness.NAV_TO_HOME")
        )
    }

    /**
     * Looks views up lazily and returns null when the fragment has no view. A hit comes from the
     * map. A miss queries the current root view and is stored only when found, so an id absent
     * from the layout is searched again on every call.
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

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_sing_up_login, container, false)
    }

    override fun onDestroyView() {
        // Eliminación del BroadcastReceiver
        activity?.unregisterReceiver(navigateHomeReceiver)
        super.onDestroyView()
        // Emptied after teardown so a later view hierarchy never gets views from the destroyed
        // one.
        viewCache?.clear()
    }
}

/*
 * Copies the scroll-to-contact flag from this fragment's navigation arguments into local
 * preferences each time its view is created, then inflates the fragment_nav_center layout.
 */
package com.zalnerix.center.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import app.center.ui.actions.CenterFragmentArgs
import app.preferences.CenterLocalPreferences
import com.proyecto.olympictraining.R
import org.koin.android.ext.android.getKoin

class NavCenterFragment : Fragment() {
    /**
     * Holds the navigation arguments, not a view model.
     */
    private val viewModel by navArgs<CenterFragmentArgs>()
    /**
     * Looked up from Koin on first use, without synchronization.
     */
    private val preferenceStore by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get<CenterLocalPreferences>()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val value: Boolean = viewModel.getScrollToContact()
        // Written on every view creation, overwriting any earlier value before the layout is
        // inflated.
        preferenceStore.preferences.edit()
            .putBoolean(preferenceStore.scrollToContactKey, value)
            .apply()
        return inflater.inflate(R.layout.fragment_nav_center, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}

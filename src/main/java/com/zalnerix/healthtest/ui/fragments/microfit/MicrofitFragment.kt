/*
 * Shows the Microfit health test as a list. On creation the fragment logs a screen-view analytics
 * event. Once the view exists it sets up a vertical RecyclerView, observes the view model's
 * download data and starts the request in the view model's coroutine scope. When data arrives, the
 * observer hides the loading frame and installs an adapter built from the response and a header:
 * the title from the navigation arguments, this fragment as listener and an empty flag. The
 * header's actions call back here to finish the activity or open settings.
 */
package com.zalnerix.healthtest.ui.fragments.microfit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.healthtest.adapter.DownloadTestAdapter
import app.healthtest.microfit.MicrofitFragmentArgs
import app.healthtest.model.HeaderListener
import app.healthtest.model.HeaderTestData
import app.healthtest.viewmodel.MicrofitViewModel
import app.ui.tracing.CustomTabLauncher
import com.google.firebase.analytics.FirebaseAnalytics
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.healthtest.DownloadTestData
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class MicrofitFragment : Fragment(), HeaderListener {

    private lateinit var navController: NavController
    private val viewModel: MicrofitViewModel by viewModel()
    private val navArgs: MicrofitFragmentArgs by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FirebaseAnalytics.getInstance(requireContext())
                .logEvent("View_Health_Microfit", null)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(
        R.layout.fragment_microfit,
        container,
        false
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This must be set before any header action runs, because onSecondaryAction reads this
        // lateinit field and would throw if it were unset.
        navController = view.findNavController()
        requireView().findViewById<RecyclerView>(R.id.recycler_microfit).apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(
                this@MicrofitFragment.context,
                RecyclerView.VERTICAL,
                false
            )
        }
        // The observer is registered before the request starts, so an early result is not missed.
        // Because it is bound to viewLifecycleOwner, it only receives values while the view
        // exists, and dataObserver's requireView calls depend on that.
        viewModel.downloadData.observe(
            viewLifecycleOwner,
            dataObserver
        )
        // The request runs in the view model's scope, not the view's, so its result reaches the
        // screen only through the observed LiveData.
        viewModel.viewModelScope.launch {
            viewModel.requestMicrofitData()
        }
    }

    override fun onDestroyView() {
        viewModel.downloadData.removeObserver(dataObserver)
        super.onDestroyView()
    }

    override fun onPrimaryAction() {
        // When the fragment is detached, activity is null and this does nothing.
        activity?.finish()
    }

    override fun onSecondaryAction() {
        // Navigation is only attempted while this fragment is the current destination, so a
        // repeated tap after leaving does not run the action from another destination.
        if (navController.currentDestination?.id == R.id.microfit_fragment) {
            navController.navigate(R.id.nav_to_settings)
        }
    }

    /**
     * This runs on each emission, and each one replaces the old adapter with a new one. A null or
     * empty response sets the header's empty flag, so null gives HeaderTestData(title, this,
     * true), and the adapter still receives the null response.
     */
    private val dataObserver = Observer<DownloadTestData?> { response ->
        requireView().findViewById<FrameLayout>(R.id.frame_loading).visibility = View.GONE
        val headerData = HeaderTestData(
            navArgs.title,
            this@MicrofitFragment,
            (response == null || response.isEmpty())
        )
        requireView().findViewById<RecyclerView>(R.id.recycler_microfit).apply {
            adapter = DownloadTestAdapter(
                headerData,
                response,
                CustomTabLauncher(this@MicrofitFragment)
            )
            startAnimation(
                AnimationUtils.loadAnimation(
                    context,
                    R.anim.anim_fade_in
                )
            )
            visibility = View.VISIBLE
        }
    }
}

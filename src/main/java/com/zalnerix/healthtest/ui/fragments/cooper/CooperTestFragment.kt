/*
 * Shows a user's Cooper test history. onViewCreated registers a result observer on the view model
 * and then launches requestCooperData in the view model's scope. The observer hides the loading
 * frame and then either fills the list with a CooperTestAdapter or shows an error toast. The
 * header row given to that adapter carries this fragment as its HeaderListener, so header actions
 * call back into onPrimaryAction and onSecondaryAction. navController is only assigned in
 * onViewCreated, so nothing may use it before then.
 */
package com.zalnerix.healthtest.ui.fragments.cooper

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.analytics.FirebaseAnalytics
import com.proyecto.olympictraining.R
import app.healthtest.adapter.CooperTestAdapter
import app.healthtest.model.HeaderListener
import app.healthtest.model.HeaderTestData
import app.healthtest.cooper.CooperTestFragmentArgs
import app.healthtest.viewmodel.CooperTestCompleteData
import app.healthtest.viewmodel.CooperTestViewModel
import app.healthtest.viewmodel.requestCooperData
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class CooperTestFragment : Fragment(), HeaderListener {

    private val viewModel: CooperTestViewModel by viewModel()
    private lateinit var navController: NavController
    /**
     * Navigation arguments for this destination; only title is read, for the list header.
     */
    private val sharedViewModel: CooperTestFragmentArgs by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Logs one parameterless screen-view analytics event each time the fragment is created.
        FirebaseAnalytics.getInstance(requireContext())
            .logEvent("View_Health_TestCooper", null)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_cooper_test, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        navController = view.findNavController()
        requireView().findViewById<RecyclerView>(R.id.recycler_cooper_test).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.recycler_cooper_test).layoutManager =
            LinearLayoutManager(context)
        // Registered against the view lifecycle before the request is launched.
        viewModel.resultLiveData.observe(viewLifecycleOwner, resultObserver)

        // The context is captured here, while the fragment is attached, before the coroutine
        // starts.
        val requestActivity = requireContext()

        // Launched in the view model's scope rather than a view-bound scope, so destroying the
        // view does not cancel the request.
        viewModel.viewModelScope.launch {
            viewModel.requestCooperData(requestActivity)
        }
    }

    private val resultObserver: Observer<CooperTestCompleteData?> =
        Observer<CooperTestCompleteData?> { completeData ->

            val loadingFrame = requireView().findViewById<FrameLayout>(R.id.frame_loading)
            // Hidden on both branches, so a failed load ends with the loading frame gone and only
            // the error toast shown.
            loadingFrame.visibility = View.GONE

            if (completeData != null) {
                // isEmpty is true when completeData holds no tests; the chart data is passed on
                // unchanged.
                val headerData = HeaderTestData(
                    title = sharedViewModel.title,
                    listener = this@CooperTestFragment,
                    isEmpty = completeData.cooperTestData.tests.isEmpty(),
                    lineChartData = completeData.lineChartData
                )
                requireView().findViewById<RecyclerView>(R.id.recycler_cooper_test).apply {
                    // A new adapter is built on every emission, with the unit flag and unit label
                    // read from the view model's settings.
                    adapter = CooperTestAdapter(
                        headerTestData = headerData,
                        cooperData = completeData.cooperTestData,
                        miles = viewModel.isImperialUnits(),
                        unit =
                        viewModel.settingsRepository.getRegionalConfiguration().metersTextAlternative
                    )
                    startAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_fade_in))
                    visibility = View.VISIBLE
                }

            } else {
                Toast.makeText(
                    context,
                    R.string.txt_generic_error_message,
                    Toast.LENGTH_LONG
                ).show()
            }
        }

    override fun onDestroyView() {
        viewModel.resultLiveData.removeObserver(resultObserver)
        super.onDestroyView()
    }

    override fun onPrimaryAction() {
        // Finishes the hosting activity; if the fragment is not attached, activity is null and
        // nothing happens.
        activity?.finish()
    }

    override fun onSecondaryAction() {
        // Navigates only while cooper_fragment is the current destination, because the action is
        // resolved from the current destination and a repeated trigger after leaving would not
        // find it.
        if (navController.currentDestination != null && R.id.cooper_fragment == navController.currentDestination!!.id)
            navController.navigate(R.id.nav_to_settings)
    }
}

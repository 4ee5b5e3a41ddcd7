/*
 * Shows a measurements screen whose tabbed header reports the chosen Int type back through
 * onValue, which asks the view model to reload for that type. The adapter field is shared between
 * the observer and onDestroyView. The first emission after a view is created builds the adapter
 * and reveals the list. Later non-null emissions overwrite the adapter's measurements in place and
 * refresh them. The first emission uses imperial units when the unit text is not "cm".
 */
package com.zalnerix.healthtest.ui.fragments.measurements

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.Navigation
import androidx.navigation.NavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.analytics.FirebaseAnalytics
import com.proyecto.olympictraining.R
import app.healthtest.adapter.MeasurementsAdapter
import app.healthtest.measurements.MeasurementsFragmentArgs
import app.healthtest.model.TabHeaderTestData
import app.healthtest.model.ValueListener
import app.healthtest.viewmodel.MeasurementsCompleteData
import app.healthtest.viewmodel.MeasurementsViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class MeasurementsFragment : Fragment(), ValueListener<Int> {

    private lateinit var navController: NavController
    /**
     * Lives only as long as the current view; null means the next emission must build a fresh
     * adapter.
     */
    private var adapter: MeasurementsAdapter? = null
    private val viewModel: MeasurementsViewModel by viewModel()
    /**
     * Holds navigation arguments; only the title is used, for the tab header.
     */
    private val sharedViewModel: MeasurementsFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_measurements,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        navController = Navigation.findNavController(view)
        requireView().findViewById<RecyclerView>(R.id.recycler_measurements_info).apply {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            setHasFixedSize(true)
        }
        // Observed before the request is made, so the reply reaches dataObserver.
        viewModel.resultData.observe(viewLifecycleOwner, dataObserver)

        viewModel.requestMeasurements(requireContext())

    }

    override fun onDestroyView() {
        viewModel.resultData.removeObserver(dataObserver)
        // Cleared so the next view starts from the first-emission branch again.
        adapter = null
        super.onDestroyView()
    }

    private val dataObserver = Observer<MeasurementsCompleteData?> {
        val regionalSettings = viewModel.settingsRepository.getRegionalConfiguration()
        // The empty flag is true when the emission is null, its data is null, or the data list has
        // no items, so a failed load also shows an empty header.
        val headerData = TabHeaderTestData(
            sharedViewModel.title,
            this,
            it?.data.isNullOrEmpty(),
            it?.lineData
        )
        // The adapter is cleared when the view is destroyed, since the fragment outlives its
        // view. A new view then builds its own adapter and hides its loading frame.
        if (adapter == null) {
            // The first emission builds the adapter even when it is null, since a null result
            // still needs the loading frame hidden.
            adapter = MeasurementsAdapter(
                regionalSettings.centimetersText,
                // any unit text other than "cm" means imperial units
                regionalSettings.centimetersText != "cm",
                headerData,
                it
            )
            requireView().findViewById<RecyclerView>(R.id.recycler_measurements_info).apply {
                adapter = this@MeasurementsFragment.adapter
            }
            requireView().findViewById<FrameLayout>(R.id.frame_loading).apply {
                visibility = View.GONE
            }
            requireView().findViewById<RecyclerView>(R.id.recycler_measurements_info).apply {
                startAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_fade_in))
                visibility = View.VISIBLE
            }
        } else if (it != null) {
            // Here the adapter already exists and this emission is non-null. Its list is cleared
            // and refilled, and keys, type and chart data are overwritten. Later null emissions
            // skip both branches and leave the list unchanged.
            adapter?.getMeasurements()?.apply {
                data?.clear()
                data?.addAll(it.data!!)
                keys = it.keys
                type = it.type
                lineData = it.lineData
            }
            // Redraws the whole list, because header and rows can all change with the type.
            adapter?.notifyDataSetChanged()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Logs one screen view each time a fragment instance is created.
        FirebaseAnalytics.getInstance(requireContext()).logEvent("View_Health_Mediciones", null)
    }

    override fun onValue(value: Int) {
        // Passes the tab index to the view model, and the new data comes back through
        // dataObserver's in-place update branch.
        viewModel.changeType(value, requireContext())
    }

    override fun onPrimaryAction() {
        activity?.finish()
    }

    override fun onSecondaryAction() {
        val currentDestination = navController.currentDestination
        // The destination check stops a repeated tap from navigating again once settings is
        // already showing.
        if (currentDestination != null && R.id.measurements_fragment == currentDestination.id) {
            navController.navigate(R.id.nav_to_settings)
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}

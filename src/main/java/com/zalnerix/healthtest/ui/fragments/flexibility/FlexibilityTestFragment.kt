/*
 * Shows a flexibility test screen: the view is inflated, a vertical list is set up, the view
 * model's result is observed for the life of the view, and a data request is started. Each result
 * hides the loading frame. Non-null data gets a new adapter built from header data, regional and
 * personal settings, and the test data, while null shows a generic error toast. Header callbacks
 * come back to this fragment, which either finishes the activity or moves to settings.
 */
package com.zalnerix.healthtest.ui.fragments.flexibility

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.Navigation
import androidx.navigation.NavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.analytics.FirebaseAnalytics
import com.proyecto.olympictraining.R
import app.healthtest.adapter.FlexibilityTestAdapter
import app.healthtest.flexibility.FlexibilityTestFragmentArgs
import app.healthtest.model.HeaderListener
import app.healthtest.model.HeaderTestData
import app.healthtest.viewmodel.FlexibilityTestCompleteData
import app.healthtest.viewmodel.FlexibilityTestViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class FlexibilityTestFragment : Fragment(), HeaderListener {

    /**
     * Set in onViewCreated, so onSecondaryAction must not run before a view exists or this
     * lateinit access throws.
     */
    private lateinit var navController: NavController
    private val viewModel: FlexibilityTestViewModel by viewModel()
    /**
     * Holds navigation arguments, not a view model; only its title is read, for the list header.
     */
    private val sharedViewModel: FlexibilityTestFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            R.layout.fragment_flexibility_test,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        navController = Navigation.findNavController(view)

        val rvInformation = requireView().findViewById<RecyclerView>(R.id.recycler_flexibility_test)

        rvInformation.setHasFixedSize(true)
        val linearLayoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        rvInformation.layoutManager = linearLayoutManager

        // Tied to viewLifecycleOwner, so emissions stop once the view is gone and a recreated view
        // registers again.
        viewModel.result.observe(viewLifecycleOwner, resultObserver)

        // The reply arrives through resultObserver, which swaps the loading frame for the list.
        viewModel.requestFlexibilityData(requireContext())
    }

    override fun onDestroyView() {
        // Removed explicitly as well, before the view is torn down.
        viewModel.result.removeObserver(resultObserver)
        super.onDestroyView()
    }

    /**
     * Hides the loading frame on every emission, success or failure, so the spinner never stays up
     * after an error.
     */
    private val resultObserver = Observer<FlexibilityTestCompleteData?> {
        val frameLoading = requireView().findViewById<FrameLayout>(R.id.frame_loading)
        frameLoading.visibility = View.GONE
        if (it != null) {
            // The emptiness flag is true when the test list has zero entries, letting the header
            // show its empty state while the chart data is still passed on.
            val headerData = HeaderTestData(
                sharedViewModel.title,
                this,
                it.flexibilityTestData.tests.isEmpty(),
                it.lineChartData
            )
            requireView().findViewById<RecyclerView>(R.id.recycler_flexibility_test).apply {
                // A new adapter is built on every non-null emission, replacing any earlier one
                // rather than updating it.
                adapter = FlexibilityTestAdapter(
                    viewModel.getSettingsRepository().getRegionalConfiguration().centimetersText,
                    viewModel.getSettingsRepository().getPersonalData().gender,
                    viewModel.isNotCentimeters(),
                    headerData,
                    it.flexibilityTestData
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

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FirebaseAnalytics.getInstance(requireContext()).logEvent("View_Health_Flexibilidad", null)
    }

    override fun onPrimaryAction() {
        // Finishes the whole host activity instead of popping back to an earlier destination.
        activity?.finish()
    }

    override fun onSecondaryAction() {
        val currentDestination = navController.currentDestination
        // Navigates only while flexibility_fragment is the current destination; a second tap after
        // settings has opened finds another destination and does nothing.
        if (currentDestination != null && R.id.flexibility_fragment == currentDestination.id) {
            navController.navigate(R.id.nav_to_settings)
        }
    }

}

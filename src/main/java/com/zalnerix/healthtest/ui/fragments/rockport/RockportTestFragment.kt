/*
 * Shows Rockport walking test results as a vertical list with a header that carries line chart
 * data. When the view is created, the fragment observes the view model's combined Rockport data
 * and launches the request with the current context. Each value it receives hides the loading
 * frame, then either builds the adapter from the header and the test data with a fade-in, or shows
 * a generic error toast. Header actions come back here to close the activity or move to settings.
 * A view event is logged to analytics when the fragment is created.
 */
package com.zalnerix.healthtest.ui.fragments.rockport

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
import androidx.navigation.Navigation
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.healthtest.adapter.RockportTestAdapter
import app.healthtest.model.HeaderListener
import app.healthtest.model.HeaderTestData
import app.ui.rockporttest.args.RockportTestFragmentArgs
import app.healthtest.viewmodel.requestRockportData
import app.healthtest.viewmodel.RockportTestCompleteData
import app.healthtest.viewmodel.RockportTestViewModel
import com.google.firebase.analytics.FirebaseAnalytics
import com.proyecto.olympictraining.R
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class RockportTestFragment : Fragment(), HeaderListener {

    private val viewModel: RockportTestViewModel by viewModel()
    private lateinit var navController: NavController
    private val navArgs by navArgs<RockportTestFragmentArgs>()

    /**
     * This is a field so onDestroyView can remove this exact instance. The loading frame is hidden
     * for both outcomes.
     */
    private val dataObserver = Observer<RockportTestCompleteData?> {
        requireView().findViewById<FrameLayout>(R.id.frame_loading).visibility = View.GONE

        when {
            it != null -> {
                // The header is passed to the adapter on its own, next to the test data, instead
                // of being merged into one list. Its empty flag is true when the result has zero
                // tests.
                val header = HeaderTestData(
                    navArgs.title,
                    this,
                    it.rockportTestData.tests.isEmpty(),
                    it.lineChartData
                )
                requireView().findViewById<RecyclerView>(R.id.recycler_rockport_test).adapter =
                    RockportTestAdapter(header, it.rockportTestData)
                requireView().findViewById<RecyclerView>(R.id.recycler_rockport_test).run {
                    startAnimation(AnimationUtils.loadAnimation(this.context, R.anim.anim_fade_in))
                    visibility = View.VISIBLE
                }
            }
            else -> {
                // A null value means no result is available. The list is left untouched and only
                // the toast appears.
                Toast.makeText(context, R.string.txt_generic_error_message, Toast.LENGTH_LONG).show()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This is needed by onSecondaryAction. The lateinit property is unset until this line
        // runs.
        navController = Navigation.findNavController(view)

        requireView().findViewById<RecyclerView>(R.id.recycler_rockport_test).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.recycler_rockport_test).layoutManager =
            LinearLayoutManager(context, RecyclerView.VERTICAL, false)

        // The observer is bound to the view lifecycle, so deliveries stop once the view is gone
        // and requireView in the observer has a view to return.
        viewModel.rockportLiveData.observe(viewLifecycleOwner, dataObserver)
        // The context is read once here, while the fragment is attached, so the coroutine does not
        // have to look it up later.
        val context = requireContext()
        // The request lives in the view model's scope rather than the view's, and every recreated
        // view launches it again.
        viewModel.viewModelScope.launch {
            viewModel.requestRockportData(context)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FirebaseAnalytics.getInstance(requireContext())
            .logEvent("View_Health_RockPort", null)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_rockport_test, container, false)
    }

    override fun onDestroyView() {
        // The observer field is removed explicitly before the view is torn down.
        viewModel.rockportLiveData.removeObserver(dataObserver)
        super.onDestroyView()
    }

    override fun onPrimaryAction() {
        // This finishes the hosting activity, and is skipped when the fragment has no activity.
        activity?.finish()
    }

    override fun onSecondaryAction() {
        // Only navigate while this fragment is still the current destination
        val navDestination = navController.currentDestination
        if (navDestination != null && R.id.rockport_fragment == navDestination.id) {
            navController.navigate(R.id.nav_to_settings, null, null)
        }
    }
}

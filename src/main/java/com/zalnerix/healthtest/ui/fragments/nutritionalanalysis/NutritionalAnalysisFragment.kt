/*
 * Shows the nutritional analysis health test as a list fed by NutritionalAnalysisViewModel.
 * onCreate logs a screen-view analytics event. onViewCreated stores the nav controller, configures
 * a vertical RecyclerView, observes nutritionalAnalysisData and then launches the request in the
 * view model's scope. Each emitted DownloadTestData goes to dataObserver, which hides the loading
 * frame and swaps in a DownloadTestAdapter made from a header (title from navigation arguments,
 * this fragment as listener, an empty flag) and the response. The header's callbacks return to
 * this fragment to close the activity or move to settings.
 */
package com.zalnerix.healthtest.ui.fragments.nutritionalanalysis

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
import app.healthtest.model.HeaderListener
import app.healthtest.model.HeaderTestData
import app.healthtest.nutritionalanalysis.NutritionalAnalysisFragmentArgs
import app.healthtest.viewmodel.NutritionalAnalysisViewModel
import app.healthtest.viewmodel.requestNutritionalAnalysisData
import app.ui.tracing.CustomTabLauncher
import com.google.firebase.analytics.FirebaseAnalytics
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.healthtest.DownloadTestData
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class NutritionalAnalysisFragment : Fragment(), HeaderListener {

    private lateinit var navController: NavController
    private val viewModel: NutritionalAnalysisViewModel by viewModel()
    private val navArgs: NutritionalAnalysisFragmentArgs by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FirebaseAnalytics.getInstance(requireContext())
                .logEvent("View_Health_AnalisisNutricional", null)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(
        R.layout.fragment_nutritional_analysis,
        container,
        false
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This must be set before the header can call onSecondaryAction, which reads this lateinit
        // field.
        navController = view.findNavController()
        requireView().findViewById<RecyclerView>(R.id.recycler_nutritional_analysis).apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(
                this@NutritionalAnalysisFragment.context,
                RecyclerView.VERTICAL,
                false
            )
        }
        // The observer is registered before the request begins and is tied to the view's
        // lifecycle, so values are only handled while the view exists, as dataObserver's
        // requireView calls need.
        viewModel.nutritionalAnalysisData.observe(
            viewLifecycleOwner,
            dataObserver
        )
        viewModel.viewModelScope.launch {
            // This is an imported extension function called with the view model as receiver,
            // inside the view model's own coroutine scope.
            viewModel.requestNutritionalAnalysisData()
        }
    }

    override fun onDestroyView() {
        // The same dataObserver instance held in the field is removed here, which works only
        // because the observer is a single stored reference rather than a new lambda.
        viewModel.nutritionalAnalysisData.removeObserver(dataObserver)
        super.onDestroyView()
    }

    override fun onPrimaryAction() {
        // The whole hosting activity is closed. If the fragment is detached, activity is null and
        // nothing happens.
        activity?.finish()
    }

    override fun onSecondaryAction() {
        // The current-destination check stops a second tap, made after navigation, from running
        // nav_to_settings from a different destination.
        if (navController.currentDestination?.id == R.id.nutritional_analysis_fragment) {
            navController.navigate(R.id.nav_to_settings)
        }
    }

    /**
     * Each emission hides the loading frame, builds a fresh adapter and fades the list in. The
     * empty flag is true when the response is null or isEmpty(), so an empty response yields
     * HeaderTestData(title, this, true) while the response itself is still passed to the adapter.
     */
    private val dataObserver = Observer<DownloadTestData?> { response ->
        requireView().findViewById<FrameLayout>(R.id.frame_loading).visibility = View.GONE
        val headerData = HeaderTestData(
            navArgs.title,
            this@NutritionalAnalysisFragment,
            (response == null || response.isEmpty())
        )
        requireView().findViewById<RecyclerView>(R.id.recycler_nutritional_analysis).apply {
            adapter = DownloadTestAdapter(
                headerData,
                response,
                CustomTabLauncher(this@NutritionalAnalysisFragment)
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

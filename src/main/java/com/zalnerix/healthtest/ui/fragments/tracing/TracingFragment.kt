/*
 * Shows downloadable tracing test entries in a RecyclerView. onViewCreated sets up the list,
 * observes downloadTestData and launches TracingDataRequest on the view model scope. Every
 * emission hides the loading frame and replaces the adapter with a new DownloadTestAdapter. The
 * header's listener is this fragment, whose actions either finish the activity or open settings.
 */
package com.zalnerix.healthtest.ui.fragments.tracing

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
import app.ui.tracing.CustomTabLauncher
import app.ui.tracing.TracingFragmentArgs
import app.healthtest.viewmodel.TracingDataRequest
import app.healthtest.viewmodel.TracingViewModel
import app.utils.launchCoroutine
import com.google.firebase.analytics.FirebaseAnalytics
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.healthtest.DownloadTestData
import org.koin.androidx.viewmodel.ext.android.getViewModel

class TracingFragment : Fragment(), HeaderListener {

    /**
     * It is first read on the main thread in onViewCreated, so the lazy needs no locking.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<TracingViewModel>()
    }

    private val argsViewModel: TracingFragmentArgs by navArgs()

    private lateinit var navController: NavController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FirebaseAnalytics.getInstance(requireContext())
            .logEvent("View_Health_Seguimiento", null)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_tracing, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        navController = view.findNavController()

        requireView().findViewById<RecyclerView>(R.id.recycler_tracing).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.recycler_tracing).layoutManager =
            LinearLayoutManager(context, RecyclerView.VERTICAL, false)

        // The same observer instance is re-attached on each view creation and receives the latest
        // cached value, which rebuilds the list for the new view.
        viewModel.downloadTestData.observe(viewLifecycleOwner, dataObserver)
        // This fetches on every view creation. Results reach the list only through
        // downloadTestData.
        launchCoroutine(viewModel.viewModelScope, TracingDataRequest(viewModel = viewModel)::invoke)
    }

    /**
     * It is declared below onViewCreated but initialized at construction, so it already exists
     * when it is observed. A null result still produces an adapter, with an empty header.
     */
    private val dataObserver = Observer<DownloadTestData?> { data ->

        requireView().findViewById<FrameLayout>(R.id.frame_loading).apply {
            visibility = View.GONE
        }
        val downloadTestNodeData = HeaderTestData(
            title = argsViewModel.title,
            isEmpty = data.isNullOrEmpty(),
            listener = this@TracingFragment
        )

        requireView().findViewById<RecyclerView>(R.id.recycler_tracing).apply {
            // A new adapter is created on each emission, so the list and header reflect only the
            // latest data, and the fade-in plays again every time.
            adapter = DownloadTestAdapter(
                downloadTestNodeData,
                data,
                CustomTabLauncher(this@TracingFragment)
            )
            startAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_fade_in))
            visibility = View.VISIBLE
        }
    }

    override fun onDestroyView() {
        // The observer is detached because it calls requireView, which throws once there is no
        // view.
        viewModel.downloadTestData.removeObserver(dataObserver)
        super.onDestroyView()
    }

    override fun onPrimaryAction() {
        activity?.finish()
    }

    override fun onSecondaryAction() {
        navController.currentDestination?.apply {
            // It navigates only while this fragment is the current destination, so a repeated tap
            // during the move to settings does not fire the action from another destination.
            if (R.id.tracing_fragment == id) {
                navController.navigate(R.id.nav_to_settings)
            }
        }
    }
}

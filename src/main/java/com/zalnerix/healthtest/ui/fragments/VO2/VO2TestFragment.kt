/*
 * Shows the VO2 test screen. Once the view exists, it sets up a vertical list, starts observing
 * the view model's result data and asks the view model to load it. Each result hides the loading
 * frame. A non-null result fills the list through Vo2TestAdapter, with a header built from the
 * navigation title and chart data; a null result shows an error toast instead. The header calls
 * back into this fragment to close the activity or open settings.
 */
package com.zalnerix.healthtest.ui.fragments.VO2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.healthtest.adapter.Vo2TestAdapter
import app.healthtest.model.HeaderListener
import app.healthtest.model.HeaderTestData
import app.healthtest.viewmodel.V02TestCompleteData
import app.healthtest.viewmodel.VO2TestViewModel
import app.healthtest.vo2test.VO2TestFragmentArgs
import com.google.firebase.analytics.FirebaseAnalytics
import com.proyecto.olympictraining.R
import android.os.Bundle
import org.koin.androidx.viewmodel.ext.android.viewModel

class VO2TestFragment : Fragment(), HeaderListener {
    private lateinit var navController: NavController

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.fragment_v02_test, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Kept for onSecondaryAction, which the header can only trigger after this point, so the
        // lateinit field is set before it is read.
        navController = view.findNavController()
        val list = view.findViewById<RecyclerView>(R.id.recycler_vO2_test)
        list.setHasFixedSize(true)
        list.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // The observer is registered before the load is requested, so a result published by that
        // call reaches resultObserver.
        testViewModel.resultData.observe(viewLifecycleOwner, resultObserver)
        testViewModel.getDataVO2Test(requireContext())
    }

    private val testViewModel: VO2TestViewModel by viewModel()
    /**
     * The arguments are read lazily; only title is used, as the header title.
     */
    private val testViewModelLazy by navArgs<VO2TestFragmentArgs>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // One analytics event with no parameters is logged per fragment creation.
        FirebaseAnalytics.getInstance(requireContext())
            .logEvent("View_Health_TestVO2", null)
    }

    override fun onDestroyView() {
        // resultObserver calls requireView(), which throws once the view is destroyed, so it is
        // detached first.
        testViewModel.resultData.removeObserver(resultObserver)
        super.onDestroyView()
    }

    /**
     * Observe the listed data, when the data changes update the UI reflecting the new information.
     */
    private val resultObserver = Observer<V02TestCompleteData?> { result ->
        val progressBar = requireView().findViewById<FrameLayout>(R.id.frame_loading)
        // The loading frame is hidden for both outcomes, so the spinner does not remain after any
        // result.
        progressBar.visibility = View.GONE
        if (result != null) {
            // The empty flag lets the header tell when no VO2 rows exist: an empty vO2TestData
            // gives true, while lineChartData is still passed on.
            val headerData = HeaderTestData(
                testViewModelLazy.title,
                this@VO2TestFragment,
                result.vO2TestData.isEmpty(),
                result.lineChartData
            )
            val recycler = requireView().findViewById<RecyclerView>(R.id.recycler_vO2_test)
            // Each emission builds a new adapter, replacing the whole list rather than updating
            // it.
            recycler.adapter = Vo2TestAdapter(headerData, result.vO2TestData)
            recycler.startAnimation(AnimationUtils.loadAnimation(recycler.context, R.anim.anim_fade_in))
            recycler.visibility = View.VISIBLE
        }else{
            // A null result is the error case; the list stays hidden.
            Toast.makeText(context, R.string.txt_generic_error_message, Toast.LENGTH_LONG).show()
        }
    }

    override fun onPrimaryAction() {
        // The primary header action leaves the screen by finishing the hosting activity, if one is
        // attached.
        activity?.finish()
    }

    override fun onSecondaryAction() {
        navController.run {
            // Navigating only from this destination stops a repeated tap from running the settings
            // action from a screen that may not define it.
            if (currentDestination?.id == R.id.vO2_fragment)
                navigate(R.id.nav_to_settings)
        }
    }
}

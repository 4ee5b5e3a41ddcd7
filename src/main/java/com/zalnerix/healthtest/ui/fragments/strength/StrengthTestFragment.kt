/*
 * Shows strength test results in a RecyclerView whose adapter is fed from the view model's
 * resultLiveData. onViewCreated sets up the list, starts observing and then launches
 * StrengthTestDataRequest on the view model scope. The observer creates the adapter on the first
 * result and refreshes it in place on later ones. Picking a value in the header runs
 * changeStrengthType for that group, and its outcome also arrives through resultLiveData.
 * onDestroyView stops observing and drops the adapter, so the next view gets a fresh one.
 */
package com.zalnerix.healthtest.ui.fragments.strength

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
import app.healthtest.adapter.StrengthTestAdapter
import app.healthtest.model.TabHeaderTestData
import app.healthtest.model.ValueListener
import app.ui.strengthtest.args.StrengthTestFragmentArgs
import app.healthtest.viewmodel.changeStrengthType
import app.healthtest.viewmodel.StrengthTestCompleteData
import app.healthtest.viewmodel.StrengthTestDataRequest
import app.healthtest.viewmodel.StrengthTestViewModel
import app.utils.launchCoroutine
import com.google.firebase.analytics.FirebaseAnalytics
import com.proyecto.olympictraining.R
import org.koin.androidx.viewmodel.ext.android.getViewModel

class StrengthTestFragment : Fragment(), ValueListener<String> {

    /**
     * It is first read on the main thread in onViewCreated, so the lazy needs no locking.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<StrengthTestViewModel>()
    }

    private val argsViewModel: StrengthTestFragmentArgs by navArgs()

    /**
     * The header data is built on each emission but is passed on only when a new adapter is
     * created. A null result leaves an existing adapter untouched, and a new adapter built from it
     * gets an empty header with isEmpty true and no chart.
     */
    private val dataObserver = Observer<StrengthTestCompleteData?> { strengthData ->
        viewModel.settingsRepository.getRegionalConfiguration().apply {
            val strengthHeaderData = TabHeaderTestData<String>(
                title = argsViewModel.title,
                isEmpty = strengthData?.data?.isEmpty() ?: true,
                lineChartData = strengthData?.lineData,
                listener = this@StrengthTestFragment
            )
            // An existing adapter only gets its data refreshed
            adapter?.also { adp ->
                strengthData?.let {
                    // The list is cleared before addAll so the adapter's own list holds only the
                    // new rows instead of adding them to the old ones.
                    adp.testData?.data?.clear()
                    adp.testData?.data?.addAll(strengthData.data)
                    adp.testData?.keys = strengthData.keys
                    adp.testData?.type = strengthData.type
                    adp.testData?.lineData = strengthData.lineData
                    adp.notifyDataSetChanged()
                }
            } ?: run {
                // inPounds is true whenever centimetersText, read inside the apply on the regional
                // configuration, is anything other than "cm". With "cm" it is false.
                adapter = StrengthTestAdapter(
                    inPounds = centimetersText != "cm",
                    unit = kilogramsText,
                    headerTestData = strengthHeaderData,
                    testData = strengthData
                ).also {
                    requireView().findViewById<RecyclerView>(R.id.recycler_strength_info).apply {
                        this.adapter = it
                    }
                    // The loading frame is hidden only on this path, so it stays visible until the
                    // first result after the view is created.
                    requireView().findViewById<FrameLayout>(R.id.frame_loading).apply {
                        visibility = View.GONE
                    }
                    requireView().findViewById<RecyclerView>(R.id.recycler_strength_info).apply {
                        startAnimation(
                            AnimationUtils.loadAnimation(context, R.anim.anim_fade_in)
                        )
                        visibility = View.VISIBLE
                    }

                }
            }
        }
    }

    /**
     * Cleared in onDestroyView, so after the view is recreated the observer builds a new adapter
     * and attaches it to the new RecyclerView.
     */
    private var adapter: StrengthTestAdapter? = null

    private lateinit var navController: NavController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FirebaseAnalytics.getInstance(requireContext())
            .logEvent("View_Health_Fuerza", null)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_strength_test, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // It is stored for onSecondaryAction, which runs later through the header listener
        // callbacks.
        navController = view.findNavController()

        requireView().findViewById<RecyclerView>(R.id.recycler_strength_info).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            setHasFixedSize(true)
        }

        // dataObserver is one instance reused across view recreations. On re-observing, LiveData
        // hands it the latest value, and because adapter is null at that point it builds a new
        // adapter for the new RecyclerView.
        viewModel.resultLiveData.observe(viewLifecycleOwner, dataObserver)

        // This runs on each view creation. Its result reaches the list only through
        // resultLiveData, not as a return value.
        launchCoroutine(
            viewModel.viewModelScope,
            StrengthTestDataRequest(
                viewModel = viewModel,
                context = requireContext()
            )::invoke
        )
    }

    override fun onDestroyView() {
        // dataObserver calls requireView, which throws once the view is gone, so the observer is
        // detached before the view is destroyed.
        viewModel.resultLiveData.removeObserver(dataObserver)
        adapter = null
        super.onDestroyView()
    }

    companion object {
        private const val initialIndex = 0
    }

    override fun onValue(value: String) {
        // The context is taken before launching so the coroutine does not call requireContext
        // after the fragment may have been detached. A value missing from groupedItems does
        // nothing.
        val context = requireContext()
        viewModel.groupedItems[value]?.let {
            launchCoroutine(viewModel.viewModelScope) {
                changeStrengthType(
                    data = it,
                    viewModel = viewModel,
                    type = value,
                    context = context
                )
            }
        }
    }

    override fun onPrimaryAction() {
        activity?.finish()
    }

    override fun onSecondaryAction() {
        navController.currentDestination?.apply {
            // Navigating only from this destination keeps a repeated tap, made after the move to
            // settings has begun, from firing the action from another destination.
            if (R.id.strength_fragment == id) {
                navController.navigate(R.id.nav_to_settings)
            }
        }
    }
}

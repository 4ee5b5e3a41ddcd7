/*
 * Shows the blood pressure test screen, following the same load, observe and render cycle as the
 * other health test screens. The view model is GenericHealthTestViewModel; its resultLiveData is
 * observed with the view's lifecycle before getDataBloodPressureTest is called. A non-null
 * BloodPressureTestCompleteData becomes a header plus rows in BloodPressureAdapter. A null one
 * only hides the loading frame and shows a toast. The fragment also acts as the header's listener,
 * so the header's buttons end the activity or move to settings.
 */
package com.zalnerix.healthtest.ui.fragments.bloodpressure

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
import app.healthtest.adapter.BloodPressureAdapter
import app.healthtest.bloodpressure.BloodPressureTestFragmentArgs
import app.healthtest.model.HeaderListener
import app.healthtest.model.HeaderTestData
import app.healthtest.viewmodel.BloodPressureTestCompleteData
import app.healthtest.viewmodel.GenericHealthTestViewModel
import com.google.firebase.analytics.FirebaseAnalytics
import com.proyecto.olympictraining.R
import android.os.Bundle
import org.koin.androidx.viewmodel.ext.android.viewModel

class BloodPressureTestFragment : Fragment(), HeaderListener {
    private lateinit var navController: NavController

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_blood_pressure_test, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Set before anything can call onSecondaryAction, which reads this lateinit field.
        navController = view.findNavController()
        val list = view.findViewById<RecyclerView>(R.id.recycler_blood_pressure_test)
        list.setHasFixedSize(true)
        // A vertical, non-reversed layout lists the header followed by the readings.
        list.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        // The observer is attached before the load starts, so the result of that request is not
        // missed.
        bloodPressureViewModel.resultLiveData.observe(viewLifecycleOwner, resultObserver)
        bloodPressureViewModel.getDataBloodPressureTest(requireContext())
    }

    private val bloodPressureViewModel: GenericHealthTestViewModel by viewModel()
    /**
     * Only the title argument is read, and only when the first result arrives.
     */
    private val testViewModelLazy by navArgs<BloodPressureTestFragmentArgs>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // One analytics event per fragment creation, sent without parameters.
        FirebaseAnalytics.getInstance(requireContext()).logEvent("View Health_TensionArterial", null)
    }


    override fun onDestroyView() {
        // The observer reaches the view through requireView(), which throws after the view is
        // gone, so it must stop receiving updates here.
        bloodPressureViewModel.resultLiveData.removeObserver(resultObserver)
        super.onDestroyView()
    }


    /**
     * Observe the listed data, when the data changes update the UI reflecting the new information.
     */
    private val resultObserver = Observer<BloodPressureTestCompleteData?> { result ->
        val progressBar = requireView().findViewById<FrameLayout>(R.id.frame_loading)
        // The loading frame hides on every result, whether success or error.
        progressBar.visibility = View.GONE
        if (result != null) {
            // The header is marked empty when result.info.values has no entries; for example, an
            // info with no values still shows the header and chart but no readings.
            val headerData = HeaderTestData(
                testViewModelLazy.title,
                this@BloodPressureTestFragment,
                result.info.values.isEmpty(),
                result.lineChartData
            )
            val recycler = requireView().findViewById<RecyclerView>(R.id.recycler_blood_pressure_test)
            // The whole info object goes to the adapter, and a fresh adapter replaces any earlier
            // one on each emission.
            recycler.adapter = BloodPressureAdapter(headerData,result.info)
            recycler.startAnimation(
                AnimationUtils.loadAnimation(
                    recycler.context,
                    R.anim.anim_fade_in
                )
            )
            // The list appears only on success; the fade-in starts just before it becomes visible.
            recycler.visibility = View.VISIBLE
        } else {
            // The error toast shows the generic message for a null result; the list is left as it
            // was.
            Toast.makeText(context, R.string.txt_generic_error_message, Toast.LENGTH_LONG).show()
        }
    }

    override fun onPrimaryAction() {
        // Finishing the activity closes the whole test flow, not just this fragment.
        activity?.finish()
    }

    override fun onSecondaryAction() {
        navController.run {
            // The destination check keeps a second tap from firing nav_to_settings once the
            // controller has already moved away from this screen.
            if (currentDestination?.id == R.id.blood_pressure_fragment)
                navigate(R.id.nav_to_settings)
        }
    }
}

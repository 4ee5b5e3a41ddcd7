/*
 * Shows the PAR-Q questionnaire as a vertical list whose first row is a header and whose other
 * rows are the questions. Once the view exists, the fragment observes the view model's PAR-Q data
 * and then starts the request. Each value it receives hides the loading frame, then either fills
 * the list with a fade-in or shows a generic error toast. The header gets this fragment as its
 * listener, so its two actions come back here to close the activity or open settings.
 */
package com.zalnerix.healthtest.ui.fragments.parq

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
import app.healthtest.adapter.ParQAdapter
import app.healthtest.model.HeaderListener
import app.healthtest.model.HeaderTestData
import app.healthtest.parq.ParQFragmentArgs
import app.healthtest.viewmodel.requestParQTest
import app.healthtest.viewmodel.ParQViewModel
import com.google.firebase.analytics.FirebaseAnalytics
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.healthtest.PARQ11TestData
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class ParQFragment : Fragment(), HeaderListener {

    private val viewModel: ParQViewModel by viewModel()
    private lateinit var navController: NavController
    private val navArgs by navArgs<ParQFragmentArgs>()

    /**
     * This is kept as a field so that onDestroyView removes this same instance. The loading frame
     * is hidden whether a result or null arrives.
     */
    private val dataObserver = Observer<PARQ11TestData?> {
        requireView().findViewById<FrameLayout>(R.id.frame_loading).visibility = View.GONE

        when {
            it != null -> {
                // This flag tells the header that there are no questions. With zero questions, the
                // list holds only the header row.
                val emptyTest = it.getListQuestion().isEmpty()
                val list = ArrayList<Any>()
                // The header takes index 0, so the questions start at position 1. For example,
                // three questions give the adapter four rows.
                list.add(HeaderTestData(navArgs.title, this, emptyTest))
                list.addAll(it.getListQuestion())
                requireView().findViewById<RecyclerView>(R.id.recycler_par_q).adapter = ParQAdapter(list)
                requireView().findViewById<RecyclerView>(R.id.recycler_par_q).run {
                    startAnimation(AnimationUtils.loadAnimation(this.context, R.anim.anim_fade_in))
                    visibility = View.VISIBLE
                }
            }
            else -> {
                // A null value leaves the list as it was and only reports the error.
                Toast.makeText(context, R.string.txt_generic_error_message, Toast.LENGTH_LONG).show()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This is stored for onSecondaryAction. Because the property is lateinit, that callback
        // must not run before this assignment.
        navController = Navigation.findNavController(view)

        requireView().findViewById<RecyclerView>(R.id.recycler_par_q).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.recycler_par_q).layoutManager =
            LinearLayoutManager(context, RecyclerView.VERTICAL, false)

        // The observer is bound to the view lifecycle, so values arrive only while the view
        // exists, which is what the requireView calls inside the observer rely on.
        viewModel.parQData.observe(viewLifecycleOwner, dataObserver)

        // The request runs in the view model's scope, so destroying the view does not cancel it.
        // Each new view starts another request.
        viewModel.viewModelScope.launch { viewModel.requestParQTest() }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FirebaseAnalytics.getInstance(requireContext())
            .logEvent("View_Health_Parq", null)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_par_q, container, false)
    }

    override fun onDestroyView() {
        viewModel.parQData.removeObserver(dataObserver)
        super.onDestroyView()
    }

    override fun onPrimaryAction() {
        // This closes the hosting activity, and does nothing when the fragment is not attached.
        activity?.finish()
    }

    override fun onSecondaryAction() {
        // Only navigate while this fragment is still the current destination
        val navDestination = navController.currentDestination
        if (navDestination != null && R.id.parq_fragment == navDestination.id) {
            navController.navigate(R.id.nav_to_settings, null, null)
        }
    }
}

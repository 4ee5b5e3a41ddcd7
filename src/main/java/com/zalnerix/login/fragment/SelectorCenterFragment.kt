/*
 * Lets the user pick a center from a searchable list, confirm it, and then navigate according to
 * an event from SelectorCenterViewModel. onViewCreated wires up the list, the search box and the
 * confirm button, registers four observers, and then calls loadCenters. The full list builds a
 * CenterListAdapter with this fragment as its CenterSelectedListener, and filtered lists are
 * pushed into that same adapter. A row tap stores the center in viewModel.selectedCenter and
 * enables confirm. Confirm shows the loader and asks the view model to save the center and load
 * dependencies; the navigation or error observers then dismiss the loader.
 */
package com.zalnerix.login.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.center.selector.CenterListAdapter
import app.center.selector.CenterSelectedListener
import app.common.format.AutoDismisser
import app.login.destination.LoginDestination
import app.login.viewmodel.SelectorCenterViewModel
import com.google.android.material.textfield.TextInputEditText
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.CentersData
import org.koin.androidx.viewmodel.ext.android.getViewModel

class SelectorCenterFragment : Fragment(), CenterSelectedListener {

    /**
     * Obtained through Koin's getViewModel, so it lives in this fragment's ViewModel store and
     * survives recreation of the view.
     */
    private val viewModel: SelectorCenterViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<SelectorCenterViewModel>()
    }

    /**
     * Null until centersLoadedObserver runs, so a filtered list arriving before the first full
     * list reaches no adapter.
     */
    private var adapter: CenterListAdapter? = null

    /**
     * Assigned at the end of onViewCreated with the child fragment manager; before that, every
     * safe call on it does nothing.
     */
    private var loader: AutoDismisser? = null

    /**
     * Set as the first step of onViewCreated; stateObserver depends on it being initialised.
     */
    private lateinit var navController: NavController

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        navController = Navigation.findNavController(view)

        view.findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            activity?.onBackPressed()
        }
        view.findViewById<TextView>(R.id.header_subtitle_double_text).text = getString(R.string.txt_select_center)
        view.findViewById<TextView>(R.id.header_title_double_text).text = getString(R.string.txt_now)

        // Confirmation uses whichever center onCenterSelected last stored in the view model.
        view.findViewById<Button>(R.id.bt_confirm_selector_center).setOnClickListener {
            loader?.showWithTimeout()
            viewModel.selectedCenter?.let { center ->
                viewModel.saveSelectedCenterAndLoadDependencies(center)
            }
        }
        view.findViewById<RecyclerView>(R.id.list_selector_center).let {
            it.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            // Tells RecyclerView that changes to the adapter's content do not change the list's
            // own size.
            it.setHasFixedSize(true)
        }
        view.findViewById<TextInputEditText>(R.id.et_search_center).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                s?.toString()?.let {
                    // The filter runs only for more than three characters or an empty query. For
                    // example, "gym" (3) does nothing and "gyms" (4) filters. Deleting back from
                    // "gyms" to "gym" keeps the four-character result, and clearing the field
                    // sends an empty string.
                    if (it.length > 3 || it.isEmpty()) {
                        viewModel.filterCenter(it)
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        viewModel.centers.observe(viewLifecycleOwner, centersLoadedObserver)
        viewModel.errorMessage.observe(viewLifecycleOwner, toastObserver)
        viewModel.navigationEvent.observe(viewLifecycleOwner, stateObserver)
        viewModel.selectableCenters.observe(viewLifecycleOwner, centersFilteredObserver)
        // Called after every observer is attached, so the loaded data reaches
        // centersLoadedObserver and the other observers.
        viewModel.loadCenters()
        loader = AutoDismisser(childFragmentManager, 20L)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_selector_center, container, false)
    }

    /**
     * Called by the adapter; a null center is stored as is and still enables the confirm button.
     */
    override fun onCenterSelected(center: CentersData?) {
        viewModel.selectedCenter = center
        requireView().findViewById<Button>(R.id.bt_confirm_selector_center).isEnabled = true
    }

    override fun onDestroyView() {
        viewModel.centers.removeObserver(centersLoadedObserver)
        viewModel.errorMessage.removeObserver(toastObserver)
        viewModel.navigationEvent.removeObserver(stateObserver)
        viewModel.selectableCenters.removeObserver(centersFilteredObserver)
        super.onDestroyView()
    }

    /**
     * Each full list builds a new adapter and replaces the old one, along with whatever filtered
     * content it held.
     */
    private val centersLoadedObserver = Observer<ArrayList<CentersData>> { centersList ->
        adapter = CenterListAdapter(centersList, this)
        requireView().findViewById<RecyclerView>(R.id.list_selector_center).adapter = adapter
    }

    private val toastObserver = Observer<String> { message ->
        loader?.dismissIfVisible()
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    // Navigates only when the current destination offers the action
    private val stateObserver = Observer<LoginDestination?> {
        // Every emission, including null, dismisses the loader before any navigation is attempted.
        loader?.dismissIfVisible()
        it?.let {
            // Checking getAction first avoids the IllegalArgumentException that navigate throws
            // when the current destination lacks the action, for example once an earlier event has
            // already moved away.
            when (it) {
                LoginDestination.CHANGE_PASSWORD -> {
                    navController.let { navController ->
                        navController.currentDestination?.getAction(R.id.action_selectorCenter_createNewPasswordFragment)?.let {
                            navController.navigate(R.id.action_selectorCenter_createNewPasswordFragment, null)
                        }
                    }
                }
                LoginDestination.INDUCTION -> {
                    navController.let { navController ->
                        navController.currentDestination?.getAction(R.id.action_selectorCenter_inductionQuestionnaireFragment)?.let {
                            navController.navigate(R.id.action_selectorCenter_inductionQuestionnaireFragment, null)
                        }
                    }
                }
                LoginDestination.TERMS_CONDITION -> {
                    navController.let { navController ->
                        navController.currentDestination?.getAction(R.id.action_selectorCenter_termsConditionsFragment)?.let {
                            navController.navigate(R.id.action_selectorCenter_termsConditionsFragment, null)
                        }
                    }
                }
                LoginDestination.VERIFY_EMAIL -> {
                    navController.let { navController ->
                        navController.currentDestination?.getAction(R.id.action_to_sign_up_verify_email)?.let {
                            navController.navigate(R.id.action_to_sign_up_verify_email, null)
                        }
                    }
                }
                LoginDestination.HOME -> {
                    navController.let { navController ->
                        navController.currentDestination?.getAction(R.id.action_selectorCenterFragment_to_homeActivity)?.let {
                            navController.navigate(R.id.action_selectorCenterFragment_to_homeActivity, null)
                        }
                    }
                    // Finishes the hosting activity after the home navigation; finish runs even
                    // when the action was not found and no navigation happened.
                    activity?.finish()
                }
                else -> {
                }
            }
        }
    }

    /**
     * An empty result hides the list and shows the no-centers text, while a non-empty result
     * reverses that and updates the existing adapter.
     */
    private val centersFilteredObserver = Observer<ArrayList<CentersData>> { filteredCenters ->
        if (filteredCenters.isEmpty()) {
            requireView().findViewById<RecyclerView>(R.id.list_selector_center).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_not_centers_when_filtering).visibility = View.VISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.tv_not_centers_when_filtering).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.list_selector_center).apply {
                visibility = View.VISIBLE
                // The qualified this reaches the fragment's adapter field; inside apply, a bare
                // adapter would refer to the RecyclerView's own property.
                this@SelectorCenterFragment.adapter?.updateCenters(filteredCenters)
            }
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}

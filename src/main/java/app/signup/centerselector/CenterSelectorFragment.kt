/*
 * A full-screen dialog for searching and picking one center. Typing into the search field launches
 * FilterCentersByTextJob in the view model's scope, and the view model's centersResult delivers
 * the new list. The observer copies that list into the adapter and keeps or clears the selection.
 * Row taps come back through onCenterSelected, which stores the center and enables the confirm
 * button. Confirm hands the center to listener and dismisses, so listener must be set before the
 * view is created or the dialog closes at once.
 */
package app.signup.centerselector

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.login.viewmodel.FilterCentersByTextJob
import app.login.viewmodel.SignUpSelectorCenterViewModel
import app.signup.centerlist.CenterCheckAdapter
import app.signup.centerlist.CenterPickListener
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.register.centers.CentersToRegisterItem
import kotlinx.android.synthetic.main.fragment_sign_up_selector_center.*
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.getViewModel

class CenterSelectorFragment : DialogFragment(), CenterPickListener {

    /**
     * Stays null when no listener was set, and then the centers observer does nothing.
     */
    private var adapter: CenterCheckAdapter? = null
    private var selectedCenter: CentersToRegisterItem? = null
    var listener: CenterSelectionCallback? = null
    /**
     * Handed to the adapter, which copies it when it is built, and to each FilterCentersByTextJob.
     */
    val centers = ArrayList<CentersToRegisterItem>()
    /**
     * Resolved through Koin on first access without locking, which is fine because it is only read
     * from main-thread callbacks.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<SignUpSelectorCenterViewModel>()
    }

    private val searchWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(newText: Editable?) {
            // Check text length
            newText?.apply {
                // Searches start only past three characters or when the field is cleared: "abc" is
                // ignored, "abcd" runs, and "" runs.
                if (toString().length > 3 || toString().isEmpty()) {
                    // The job runs in the view model's scope, so it is tied to the view model
                    // rather than to this fragment's view.
                    centerViewModel.viewModelScope.launch {
                        FilterCentersByTextJob(centerViewModel, newText.toString(), centers).run()
                    }
                }
            }
        }
    }

    /**
     * Inside adapter?.run, centers, selectedId, selectedPosition and listener are the adapter's
     * members, not the fragment's.
     */
    private val centersObserver = Observer<List<CentersToRegisterItem>> { newCenters ->
        adapter?.run {
            centers.clear()
            centers.addAll(newCenters)
            // Check if the selected center still exists on the list, if its not, reset.
            if (newCenters.any { it.id == selectedId }) {
                val filteredList = newCenters.filter { it.id == selectedId }
                if (filteredList.isNotEmpty()) {
                    selectedPosition = newCenters.indexOf(filteredList[0])
                }
            } else {
                // The selection is cleared and null goes to this fragment, which disables confirm;
                // this also runs on each update while nothing is selected.
                selectedPosition = -1
                selectedId = -1
                listener.onCenterSelected(null)
            }
            // A full rebind is needed because the whole list was replaced.
            notifyDataSetChanged()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.Theme_MyApp)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_sign_up_selector_center, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        recycler_sign_up_center.setHasFixedSize(true)
        recycler_sign_up_center.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)

        // The adapter reports picks to this fragment, and the fragment forwards only confirmed
        // ones to listener.
        if (listener != null) {
            adapter = CenterCheckAdapter(centers, this)
            recycler_sign_up_center.adapter = adapter
        } else {
            closeDialog()
        }

        btn_confirm_selector_center.setOnClickListener {
            // Does nothing until a row has been picked.
            selectedCenter?.run {
                listener?.onCenterSelected(this)
                closeDialog()
            }
        }

        view.findViewById<View>(R.id.iv_close).run {
            setOnClickListener {
                closeDialog()
            }
        }

        et_search_center.addTextChangedListener(searchWatcher)

        // Tied to the view's lifecycle, so updates stop once the view is destroyed.
        centerViewModel.centersResult.observe(viewLifecycleOwner, centersObserver)
    }

    override fun onDestroyView() {
        centerViewModel.centersResult.removeObserver(centersObserver)
        super.onDestroyView()
    }

    private fun closeDialog() {
        dismiss()
    }

    /**
     * Called by row taps with a center and by the centers observer with null; it sets whether
     * confirm is enabled and which text it shows.
     */
    override fun onCenterSelected(center: CentersToRegisterItem?) {
        selectedCenter = center
        if (center != null) {
            btn_confirm_selector_center.run {
                isEnabled = true
                text = getString(R.string.txt_add_selected_center)
            }
        } else {
            btn_confirm_selector_center.run {
                isEnabled = false
                text = getString(R.string.txt_select_a_center)
            }
        }
    }

    /**
     * Every use goes through the lazy viewModel, so the first access creates it.
     */
    private val centerViewModel: SignUpSelectorCenterViewModel
        get() = viewModel

}

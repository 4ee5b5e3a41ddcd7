/*
 * Shows a frameless dialog where the user picks a center from a list, narrows the list by typing a
 * name, and confirms the choice. onViewCreated wires the views only when a SelectorListener is
 * set, subscribes two observers and starts loading centers. The first list to arrive builds the
 * adapter, and later filtered lists replace its data. Row taps reach selectedCenter through
 * onCenterSelected, and the select button saves that center before notifying the listener and
 * dismissing.
 */
package app.drabetra.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.center.selector.CenterListAdapter
import app.center.selector.CenterSelectedListener
import app.center.viewmodel.SelectMyCenterViewModel
import app.center.viewmodel.getCenters
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import com.google.android.material.textfield.TextInputEditText
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.CentersData
import com.zalnerix.commonfunctions.ui.HeaderAssistant
import org.koin.androidx.viewmodel.ext.android.viewModel

class DrabeTraFragment : DialogFragment(), CenterSelectedListener {
    /**
     * Must be assigned before the view is created, because a null value at onViewCreated makes the
     * dialog dismiss itself without wiring any view.
     */
    var listener: SelectorListener? = null
    private val viewModel: SelectMyCenterViewModel by viewModel()
    /**
     * Set to the saved center when the first list arrives, then changed by each row tap; while it
     * is null the select button does nothing.
     */
    private var selectedCenter: CentersData? = null
    /**
     * Null until the first centers list arrives, so filtered results that come earlier skip
     * updateCenters.
     */
    private var adapter: CenterListAdapter? = null

    interface SelectorListener {
        fun onCenterSelected()
        fun onBackClicked()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Theme_MyApp)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_my_centers, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val selectorListener = listener
        if (selectorListener != null) {
            requireView().findViewById<RecyclerView>(R.id.list_selector_my_center)
                .layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)

            requireView().findViewById<RecyclerView>(R.id.list_selector_my_center)
                .setHasFixedSize(true)

            requireView().findViewById<Button>(R.id.bt_select_my_center)
                .setOnClickListener {
                    // The center is saved before the listener is notified, so the listener sees it
                    // already stored. With nothing selected, the tap is ignored and the dialog
                    // stays open.
                    selectedCenter?.let { center ->
                        viewModel.saveCenter(center)
                        selectorListener.onCenterSelected()
                        dismiss()
                    }
                }

            requireView().findViewById<TextInputEditText>(R.id.et_search_center)
                .addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                        s?.let {
                            // Typing "Mad" sends nothing and typing "Madr" sends a filter, while
                            // deleting all the text sends one more call.
                            if(it.toString().length > 3 || it.toString().isEmpty()) {
                                viewModel.filterCenterByName(s.toString())
                            }
                        }
                    }

                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                    }
                })

            requireView().findViewById<HeaderAssistant>(R.id.header_assistant_my_centers)
                .setOnClickLeftListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        selectorListener.onBackClicked()
                    }
                })

            // Property initializers run at construction, so both observers exist here even though
            // they are declared below. The full list and the filtered list come from two separate
            // LiveData sources.
            viewModel.centersLiveData.observe(viewLifecycleOwner, initialCentersObserver)
            viewModel.selectedCenterLiveData.observe(viewLifecycleOwner, filteredCentersObserver)

            // The result of this load reaches initialCentersObserver through centersLiveData.
            viewModel.viewModelScope.launch { viewModel.getCenters() }

        } else {
            // Without a listener, nothing could receive the choice or the back press, so the
            // dialog closes at once.
            dismiss()
        }
    }

    /**
     * CenterListAdapter calls this when a row is chosen, because it receives this fragment as its
     * listener.
     */
    override fun onCenterSelected(centersData: CentersData?) {
        selectedCenter = centersData
    }

    override fun onDestroyView() {
        viewModel.centersLiveData.removeObserver(initialCentersObserver)
        viewModel.selectedCenterLiveData.removeObserver(filteredCentersObserver)
        super.onDestroyView()
    }

    private val initialCentersObserver: Observer<ArrayList<CentersData>> =
        Observer<ArrayList<CentersData>> { centers ->
            requireView().findViewById<FrameLayout>(R.id.frame_loading).visibility = View.GONE
            // Preselecting the saved center lets the button confirm it again without any tap.
            selectedCenter = viewModel.loadSavedCenter()
            val centerId = selectedCenter!!.id

            // Position of the saved center in the full list, -1 when it is not there
            val savedCenterId = viewModel.loadSavedCenter().id
            // The position is found in the repository's saved list, not in the centers passed to
            // this observer, and goes to the adapter with the id.
            val savedCenterPosition = viewModel.repository.getSavedCenters().indexOfFirst { center -> savedCenterId == center.id }

            adapter = CenterListAdapter(centers, this, centerId, savedCenterPosition)
            requireView().findViewById<RecyclerView>(R.id.list_selector_my_center)
                .adapter = adapter

            requireView().findViewById<RecyclerView>(R.id.list_selector_my_center).apply {
                startAnimation(AnimationUtils.loadAnimation(this.context, R.anim.anim_fade_in))
                visibility = View.VISIBLE
            }
        }

    private val filteredCentersObserver: Observer<ArrayList<CentersData>> =
        Observer<ArrayList<CentersData>> { centers ->
            val tvEmptyView = requireView().findViewById<TextView>(R.id.tv_not_centers_when_filtering)
            // An empty result hides the list and shows the no-centers message. A non-empty result
            // restores the list and swaps the adapter's data, leaving selectedCenter unchanged.
            if (centers.isEmpty()) {
                tvEmptyView.visibility = View.VISIBLE
                requireView().findViewById<RecyclerView>(R.id.list_selector_my_center).visibility = View.GONE
            } else {
                tvEmptyView.visibility = View.GONE
                requireView().findViewById<RecyclerView>(R.id.list_selector_my_center).visibility = View.VISIBLE
                adapter?.updateCenters(centers)
            }
        }

    companion object {
        private const val DEFAULT_POSITION = 0
    }
}

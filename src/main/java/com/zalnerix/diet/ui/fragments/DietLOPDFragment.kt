/*
 * Shows the diet consent screen, which fills a linked terms text and the header texts and lets the
 * user accept or leave. Accepting only calls the view model, and the lopdAccepted LiveData reports
 * back to an observer that navigates to the diet destination. Cancel and back both close the host
 * activity. The observer is attached in onViewCreated and detached in onDestroyView, so it is
 * active only while a view exists.
 */
package com.zalnerix.diet.ui.fragments

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.findNavController
import app.common.format.AnnotatedLinkHelper
import app.diet.validation.DietLOPDViewModel
import app.diet.validation.acceptLOPD
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.diet.DietViewData
import java.io.Serializable
import org.koin.androidx.viewmodel.ext.android.viewModel

class DietLOPDFragment : Fragment() {
    private lateinit var navController: NavController

    private val dietLOPDViewModel: DietLOPDViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(
        R.layout.fragment_diet_lopd,
        container,
        false
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Assigned before the observer is registered, because the observer reads navController and
        // reading a lateinit property before assignment throws.
        navController = view.findNavController()

        dietLOPDViewModel.lopdAccepted.observe(viewLifecycleOwner, dietNavigationObserver)

        /* Set the text for the custom link */
        AnnotatedLinkHelper.applyLinkSpan(
            view = requireView().findViewById(R.id.tv_lopd_text),
            annotatedResId = R.string.txt_terms_conditions_message_diet,
            key = "terms_conditions",
            url = dietLOPDViewModel.settingsRepository.getCenterSettingAndPermission().centerSetting.publicLOPDDietUrl
        )

        /* Change default texts */
        view.findViewById<View>(R.id.header_title_double_text).let { title ->
            (title as TextView).text = getString(R.string.txt_before_continue)
        }
        view.findViewById<View>(R.id.header_subtitle_double_text).let { title ->
            (title as TextView).text = getString(R.string.txt_you_must_accept_lopd)
        }

        /* Change default buttons actions */
        requireView().findViewById<Button>(R.id.btn_accept_lopd).let { button ->
            button.setOnClickListener {
                // This only starts the acceptance; navigation happens later, when lopdAccepted
                // emits.
                dietLOPDViewModel.acceptLOPD()
            }
        }
        requireView().findViewById<TextView>(R.id.btn_cancel_lopd).let { textView ->
            textView.setOnClickListener {
                // Declining does not navigate back inside the graph; it closes the whole host
                // activity.
                activity?.finish()
            }
        }

        /* Handle click listeners */
        view.findViewById<View>(R.id.iv_back).let { ivBack ->
            ivBack.setOnClickListener {
                // Back behaves like cancel and closes the host activity.
                activity?.finish()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The same observer instance is registered again with a new viewLifecycleOwner if the view
        // is recreated, so removing it here detaches it from the old view first.
        dietLOPDViewModel.lopdAccepted.removeObserver(dietNavigationObserver)
    }

    /**
     * Runs on every emission of lopdAccepted, and the emitted Boolean is never read.
     */
    private val dietNavigationObserver = Observer<Boolean> { value ->
        val navDirection = R.id.action_to_dietFragment
        // NavController.navigate throws when the current destination has no such action, for
        // example after navigation has already happened and another emission arrives.
        if (navController.currentDestination?.getAction(navDirection) != null) {
            /* Navigate to the request fragment */
            navController.navigate(
                navDirection,
                Bundle().apply {
                    // Reflection picks the put method that matches how DietViewData is declared,
                    // and the dietDay value is always null. If the class is neither Parcelable nor
                    // Serializable, the bundle goes out empty.
                    if (Parcelable::class.java.isAssignableFrom(DietViewData::class.java)) {
                        putParcelable("dietDay", null)
                    } else if (Serializable::class.java.isAssignableFrom(DietViewData::class.java)) {
                        putSerializable("dietDay", null)
                    }
                }
            )
        }
    }
}

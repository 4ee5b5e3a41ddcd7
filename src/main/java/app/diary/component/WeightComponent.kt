/*
 * Diary component that shows the last recorded weight, fat and muscle figures, with a button to
 * register a new weight. bindView must run first, since it stores the view that clear, the click
 * listener and the observer all read. clear shows the loading layout, attaches a one-shot observer
 * and requests data. The observer then either fills in the figures or hides the block. When there
 * is no data and no BT scale permission, it removes the whole component from the diary fragment.
 */
package app.diary.component

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import app.common.util.formatDouble
import app.dialog.DialogConfirmationDataSingleButton
import app.dialog.DialogConfirmationSingleButtonFragment
import app.diary.components.DiaryComponentListener
import app.diary.viewmodel.LastWeightViewModel
import app.repository.SettingsRepository
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.home.CurrentWeightData
import com.zalnerix.common.entities.uimodel.diary.DiaryComponentEnum
import com.zalnerix.diary.ui.MainDiaryFragment

class WeightComponent(
    private val lifecycle: LifecycleOwner,
    private val navController: NavController,
    private val settingsRepository: SettingsRepository,
    private val lastWeightViewModel: LastWeightViewModel,
    private val childFragmentManager: FragmentManager,
) : DiaryComponentListener {

    /**
     * Reading this before bindView has run throws, because lateinit is still unset.
     */
    private lateinit var viewComponent: View

    override fun getComponentType(): DiaryComponentEnum = DiaryComponentEnum.WEIGHT

    /**
     * Only labels and units are set here; the middle rows are filled later by weightObserver.
     */
    override fun bindView(view: View) {
        viewComponent = view

        with(viewComponent) {
            findViewById<TextView>(R.id.tv_info_rectangle_left_top)
                .text = context.getString(R.string.txt_weight)

            findViewById<TextView>(R.id.tv_info_rectangle_left_bottom)
                .text = settingsRepository.getRegionalConfiguration().kilogramsText

            findViewById<TextView>(R.id.tv_info_rectangle_middle_top)
                .text = context.getString(R.string.txt_grease)

            findViewById<TextView>(R.id.tv_info_rectangle_middle_bottom).text = "%"

            findViewById<TextView>(R.id.tv_info_rectangle_right_top)
                .text = context.getString(R.string.txt_muscle)

            findViewById<TextView>(R.id.tv_info_rectangle_right_bottom)
                .text = settingsRepository.getRegionalConfiguration().kilogramsText

            val buttonRegisterNewWeight = findViewById<CardView>(R.id.item_button_with_icon)

            // The listener is a property set at construction, so it already exists when bindView
            // runs, even though it is declared below.
            buttonRegisterNewWeight.setOnClickListener(onButtonClickListener)

            buttonRegisterNewWeight
                .findViewById<TextView>(R.id.tv_text_button_icon)
                .text = context.getString(R.string.txt_register_new_weight)
        }
    }

    private val onButtonClickListener = View.OnClickListener {
        if (settingsRepository.getMemberPermission().isActiveScale) {
            // Navigates only from the main diary destination, so a repeated tap after leaving it
            // does not fire the action from a destination that lacks it.
            if (navController.currentDestination?.id == R.id.main_diary) {
                navController.navigate(R.id.nav_to_register_weight)
            }
        } else {
            // Without the scale permission, a single-button notice is shown instead; run wraps
            // this data into a new dialog fragment, which is then shown.
            DialogConfirmationDataSingleButton(
                title = viewComponent.context.getString(R.string.txt_service_active),
                message = viewComponent.context.getString(R.string.txt_contact_center),
                acceptText = viewComponent.context.getString(R.string.btn_txt_it_is_understood),
                listener = NoOpDiaryListener()
            ).run {
                DialogConfirmationSingleButtonFragment().apply {
                    data = this@run
                }
            }.show(childFragmentManager, "")
        }
    }

    /**
     * Hides the previous figures behind the loading layout before the new request goes out.
     */
    override fun clear() {
        viewComponent.findViewById<LinearLayout>(R.id.layout_loading).visibility =
            View.VISIBLE

        viewComponent.findViewById<View>(R.id.layout_last_weight_info).visibility =
            View.INVISIBLE

        // The observer removes itself after one value, so it has to be attached again on each
        // clear.
        lastWeightViewModel.currentWeight.observe(lifecycle, weightObserver)

        lastWeightViewModel.requestLastWeightData()
    }

    // Handles only the first emission, then stops observing
    private val weightObserver: Observer<CurrentWeightData?> = object : Observer<CurrentWeightData?> {
        override fun onChanged(it: CurrentWeightData?) {
            lastWeightViewModel.currentWeight.removeObserver(this)
            if (it != null) {
                viewComponent.findViewById<LinearLayout>(R.id.layout_loading).visibility = View.GONE
                with(it) {
                    // Figures go into the middle row of each rectangle, between the label and unit
                    // that bindView set.
                    viewComponent.findViewById<TextView>(R.id.tv_info_rectangle_left_middle).text =
                        formatDouble(weight, 1)

                    viewComponent.findViewById<TextView>(R.id.tv_info_rectangle_middle_middle).text =
                        formatDouble(massFat, 1)

                    viewComponent.findViewById<TextView>(R.id.tv_info_rectangle_right_middle).text =
                        formatDouble(massMuscle, 1)
                }

                // This reads the center-level BT scale flag, a different permission from the
                // isActiveScale flag checked by the button click.
                if (settingsRepository.getCenterSettingAndPermission().centerPermission.isActiveBtScale) {
                    viewComponent.findViewById<View>(R.id.bt_register_new_weight).visibility =
                        View.VISIBLE
                }

                viewComponent.findViewById<View>(R.id.layout_last_weight_info).visibility =
                    View.VISIBLE
            } else {
                viewComponent.findViewById<LinearLayout>(R.id.layout_loading).visibility = View.GONE

                viewComponent.findViewById<View>(R.id.layout_last_weight_info).visibility =
                    View.GONE

                // With no data, the component stays only if a BT scale is allowed. Otherwise it is
                // removed, and the cast throws unless the LifecycleOwner passed in is a
                // MainDiaryFragment.
                if (settingsRepository.getCenterSettingAndPermission().centerPermission.isActiveBtScale) {
                    viewComponent.findViewById<View>(R.id.bt_register_new_weight).visibility =
                        View.VISIBLE
                } else {
                    (lifecycle as MainDiaryFragment).removeComponent(getComponentType())
                }
            }
        }
    }
}

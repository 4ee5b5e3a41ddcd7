/*
 * Shows one day of a diet plan: a week calendar picks the date, two tabs switch between
 * training-day and rest-day intakes, a RecyclerView lists the intakes, and a summary panel shows
 * macro percentages and kcal progress. Data arrives from DietViewModel LiveData observers, which
 * are registered in onViewCreated and removed in onDestroyView. User actions call back into the
 * view model: picking a day, validating an intake or asking for another one. Its answers come back
 * through those same observers. A day passed in navigation arguments with a menu is processed
 * directly; otherwise the current date is requested.
 */
package com.zalnerix.diet.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import app.attrs.setC.MessageListener
import app.common.listener.week.WeekDay
import app.common.format.DateUtils
import app.diet.adapter.IntakeAdapter
import app.diet.adapter.IntakeListener
import app.diet.ui.BackButtonListener
import app.diet.ui.DietFragmentArgs
import app.diet.ui.DietTabListener
import app.diet.validation.DietViewModel
import app.diet.validation.changeIntake
import app.diet.validation.getInkateUpdate
import app.diet.validation.processDietViewData
import app.diet.validation.validateIntakeCoroutine
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import com.google.firebase.analytics.FirebaseAnalytics
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.diet.Diet
import com.zalnerix.common.entities.api.diet.DietViewData
import com.zalnerix.common.entities.api.diet.Intake
import kotlinx.android.synthetic.main.fragment_diet.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import kotlin.math.ceil
import kotlin.math.roundToInt

class DietFragment : Fragment(), IntakeListener {

    val viewModel by viewModel<DietViewModel>()
    /**
     * Navigation arguments; dietDay may carry a day that is already loaded, which skips the
     * initial request.
     */
    private val dietDataViewModel by navArgs<DietFragmentArgs>()

    /**
     * Null from a day change until the next dietData emission, so intake updates arriving in that
     * gap are dropped by the null-safe calls below.
     */
    private var dietAdapter: IntakeAdapter? = null
    private lateinit var navController: NavController

    private var progressBar: ProgressBar?  = null

    /**
     * The same list instance is handed to each new adapter, and it is cleared before a new adapter
     * is built.
     */
    private var selectedPositions = ArrayList<Int>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both events are logged on every onCreate, so again whenever the fragment is recreated.
        FirebaseAnalytics.getInstance(requireContext()).logEvent("View_Diet_HomeScreen", null)
        FirebaseAnalytics.getInstance(requireContext())
            .logEvent("Evnt_Btn_Nutricion_VerDiaEntrenamiento", null)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_diet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Must be set before lopdObserver can fire; the observers are only registered further down
        // in this method.
        navController = Navigation.findNavController(view)
        rv_diet_list.layoutManager = LinearLayoutManager(context)
        rv_diet_list.setHasFixedSize(true)

        val currentDate = DateUtils.getCurrentDate()

        context?.let {
            val firstWeekDay = viewModel.settings.getRegionalConfiguration().firstWeekDay
            // A configured value of 7 starts the week on Sunday; any other value gives Monday.
            val firstDay = if (firstWeekDay == 7)
                WeekDay.SUNDAY else WeekDay.MONDAY
            val arrayLetterDays = ArrayList<String>().apply { addAll(DateUtils.getWeekdayLetters(it)) }
            val arrayMonthName = ArrayList<String>().apply { addAll(DateUtils.getMonthNames(it)) }

            component_calendar_selector_diet.apply {
                setCalendarWeekSelectorListener(daySelectorListener)
                setArrayLetterDays(arrayLetterDays)
                setArrayMonthsName(arrayMonthName)
                selectDate(currentDate, firstDay)
            }
        }

        toolbar_component.findViewById<ImageView>(R.id.iv_left_toolbar).setOnClickListener(BackButtonListener(this))
        // Tab order is relied on elsewhere: position 0 is the training day and 1 the rest day,
        // matching dietPosition and the isWorkout checks.
        tab_layout_main_diet.addTab(tab_layout_main_diet.newTab().apply {
            text = getString(R.string.txt_training_day)
        })
        tab_layout_main_diet.addTab(tab_layout_main_diet.newTab().apply {
            text = getString(R.string.txt_break_day)
        })

        // Observers are bound to viewLifecycleOwner, so they only receive values while the view
        // exists.
        viewModel.apply {
            lopdRequired.observe(viewLifecycleOwner, lopdObserver)
            selectedDateLiveData.observe(viewLifecycleOwner, daySelectedObserver)
            dietData.observe(viewLifecycleOwner, dietDataObserver)
            intakeChanged.observe(viewLifecycleOwner, refreshObserver)
            intakeUpdated.observe(viewLifecycleOwner, intakeUpdateObserver)
            diet.observe(viewLifecycleOwner, dietObserver)
        }

        val dietDay = dietDataViewModel.dietDay
        // If dietDay is non-null but has no menuDiet, the let yields null and the elvis branch
        // still requests the current date.
        dietDay?.let { day ->
            day.menuDiet?.run { viewModel.processDietViewData(day) }
        } ?: viewModel.getMemberDietDay(currentDate)
    }

    private val lopdObserver = Observer<Boolean> {
        // Only navigate when the current destination offers the action
        navController.currentDestination?.getAction(
            R.id.action_dietFragment_to_diet_lopd_fragment)?.run {
            navController.navigate(R.id.action_dietFragment_to_diet_lopd_fragment)
        }
    }

    /**
     * Reloads only when the view model emits true and the calendar has a selected day string;
     * false or a null string does nothing.
     */
    private val daySelectedObserver = Observer<Boolean> { result ->
        if (result) {
            val dateSelected = component_calendar_selector_diet.daySelectedString
            dateSelected?.let {
                viewModel.getMemberDietDay(it)
            }
        }
    }

    private val dietDataObserver = Observer<DietViewData?> { dietData ->
        frame_loading.visibility = View.GONE
        // A null emission shows the generic error toast; a non-null one without menuDiet leaves
        // the list as it was but still selects the tab.
        dietData?.let { data ->
            data.menuDiet?.let {
                // dietPosition 0 picks workoutDiet and any other value picks restDiet, e.g. 1
                // shows the rest-day intakes.
                val diet = if (data.dietPosition == 0) it.workoutDiet else it.restDiet
                selectedPositions.clear()
                // The adapter is told whether the menu's date, parsed as yyyy-MM-dd, is today.
                dietAdapter = IntakeAdapter(
                    diet.intakes,
                    DateUtils.isTodayInFormat(it.date, "yyyy-MM-dd"),
                    this@DietFragment,
                    selectedPositions
                )
                rv_diet_list.adapter = dietAdapter
                updateResumeDiet(diet)
                rv_diet_list.visibility = View.VISIBLE
            }

            tab_layout_main_diet.selectTab(tab_layout_main_diet.getTabAt(data.dietPosition))
            // The tab listener is replaced on every diet emission, so only one is ever attached.
            tab_layout_main_diet.clearOnTabSelectedListeners()
            tab_layout_main_diet.addOnTabSelectedListener(DietTabListener(this@DietFragment))

        } ?: Toast.makeText(context, R.string.txt_generic_error_message, Toast.LENGTH_LONG).show()
    }

    /**
     * Drops the current adapter and swaps the list for the loading frame; dietDataObserver hides
     * the frame again when the new day arrives.
     */
    private val daySelectorListener = object : MessageListener {
        override fun onMessage(date: String) {
            dietAdapter = null
            rv_diet_list.visibility = View.GONE
            frame_loading.visibility = View.VISIBLE
            viewModel.getMemberDietDay(date)
        }
    }

    /**
     * The pair holds a success flag and an intake index; on success that intake is re-requested
     * for the selected date and tab.
     */
    private val refreshObserver = Observer<Pair<Boolean, Int>> {
        if (it.first) {
            val date = component_calendar_selector_diet.daySelectedString
            date?.let { dateSelected ->
                viewModel.getInkateUpdate(
                    dateSelected,
                    tab_layout_main_diet.selectedTabPosition, it.second
                )
            }
        } else {
            // This is the spinner handed over by the most recent onValidationChanged call. It stays
            // null until the first validation.
            progressBar?.visibility = View.GONE
            // Redraws every row from the adapter's current data after the failure.
            dietAdapter?.notifyDataSetChanged()
            Toast.makeText(context, R.string.txt_generic_error_message, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * The pair holds a row position and the fetched intake; a null emission shows the error toast.
     */
    private val intakeUpdateObserver = Observer<Pair<Int, Intake>?> {
        it?.run {
            dietAdapter?.let { adapter ->
                val pos = first
                val updatedIntake = second

                // The new intake takes over the kcals of the row it replaces, e.g. row 2 showing
                // 350 keeps 350 after the update.
                val kcals = adapter.intakeList[pos].kcals
                updatedIntake.kcals = kcals
                adapter.intakeList[pos] = updatedIntake
                adapter.notifyItemChanged(pos)
            }

        } ?: Toast.makeText(context, R.string.txt_generic_error_message, Toast.LENGTH_LONG).show()
    }

    private val dietObserver = Observer<Diet> {
        updateResumeDiet(it)
    }

    /**
     * Fills the summary panel: macro percentages and kcal counts are rounded to whole numbers for
     * display.
     */
    private fun updateResumeDiet(it: Diet) {
        component_resume_diet.findViewById<TextView>(R.id.tv_info_diet_protein_percent).text =
            getString(R.string.txt_percentage_label_android, (it.proteinPercentage).roundToInt().toString())
        component_resume_diet.findViewById<TextView>(R.id.tv_info_diet_carbohydrates_percent).text = getString(
            R.string.txt_percentage_label_android,
            (it.hydratesPercentage).roundToInt().toString()
        )
        component_resume_diet.findViewById<TextView>(R.id.tv_info_diet_grease_percent).text =
            getString(R.string.txt_percentage_label_android, (it.fatPercentage).roundToInt().toString())
        component_resume_diet.findViewById<TextView>(R.id.tv_info_diet_kcal_consumed).text =
            getString(R.string.txt_count_kcal, (it.kcalsCompleted).roundToInt())
        component_resume_diet.findViewById<TextView>(R.id.tv_info_diet_kcal_total).text =
            getString(R.string.txt_kcal_score, (it.kcalsObjetive).roundToInt())

        // Progress is rounded up, e.g. 1234.5 of 2000 kcal gives 61.725, which becomes 62; a zero
        // objective yields infinity or NaN, which toInt turns into Int.MAX_VALUE or 0.
        val progress = ceil((it.kcalsCompleted / it.kcalsObjetive) * 100).toInt()
        component_resume_diet.findViewById<ProgressBar>(R.id.pb_info_diet_kcal_progress).progress = progress
    }

    /**
     * Removes every observer added in onViewCreated before the view is torn down.
     */
    override fun onDestroyView() {
        viewModel.apply {
            lopdRequired.removeObserver(lopdObserver)
            selectedDateLiveData.removeObserver(daySelectedObserver)
            dietData.removeObserver(dietDataObserver)
            intakeChanged.removeObserver(refreshObserver)
            intakeUpdated.removeObserver(intakeUpdateObserver)
            diet.removeObserver(dietObserver)
        }
        super.onDestroyView()
    }

    //region Listener Intake

    override fun onValidationChanged(intakeIndex: Int, isEnabled: Boolean, pbSync: ProgressBar) {
        // Only the spinner from the most recent validation is kept; refreshObserver hides it on
        // failure.
        this.progressBar = pbSync
        val isWorkout = tab_layout_main_diet.selectedTabPosition == 0
        // Launched in viewModelScope, so the validation keeps running if the view is destroyed.
        viewModel.viewModelScope.launch {
            viewModel.validateIntakeCoroutine(intakeIndex, isEnabled, isWorkout)
        }
    }

    /**
     * The second argument is true when the training-day tab (position 0) is selected.
     */
    override fun onChooseOtherClicked(intakeIndex: Int) {
        viewModel.changeIntake(
            intakeIndex,
            tab_layout_main_diet.selectedTabPosition == 0
        )
    }

    //endregion
}

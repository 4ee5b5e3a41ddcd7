/*
 * Shows the details of one exercise that arrives through navigation arguments: its title, a
 * preview image, up to four stat rows whose content depends on the workout type id, and a two-tab
 * area with the description and the muscle group. The cancel button opens a three-option dialog,
 * and the chosen option goes to the view model as the cancel reason. The complete button asks the
 * view model to validate the exercise. Both actions show a loading dialog, and resultObserver
 * reacts to the view model's boolean result by going back on true or showing a toast on false. The
 * click listener reads the views and the loader that onViewCreated assigns, so it only works after
 * that method has run.
 */
package com.zalnerix.training.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs

import com.google.android.material.tabs.TabLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.RegionalConfigurationDataSettings
import com.zalnerix.common.entities.uimodel.commons.LevelResultScreen
import com.zalnerix.common.entities.uimodel.commons.ResultData
import com.zalnerix.common.entities.uimodel.commons.TypeResultScreen

import app.dialog.ResultDialogFragment
import app.animation.tab.TabDescriptionFragment
import app.common.format.AutoDismisser
import app.common.format.DateUtils
import app.common.util.formatDouble
import app.training.ui.BackClickListener
import app.training.ui.GroupMuscleFragment
import app.training.ui.WorkoutDetailsFragmentArgs
import app.training.ui.WorkoutPlayClickListener
import app.training.ui.WorkoutTabListener
import app.training.viewmodel.WorkoutDetailsViewModel

import com.bumptech.glide.Glide
import com.google.android.exoplayer2.SimpleExoPlayer

import java.util.ArrayList

import org.koin.androidx.viewmodel.ext.android.viewModel

class WorkoutDetailsFragment : Fragment() {

    /**
     * Holds the exercise shown by this screen; the click listener reads it again later to get the
     * ids sent with cancel and validate requests.
     */
    val args: WorkoutDetailsFragmentArgs by navArgs()
    /**
     * Supplies the regional settings used to format distance, the resultData stream observed here,
     * and the cancel and validate requests.
     */
    val viewModel: WorkoutDetailsViewModel by viewModel()
    /**
     * This and the next two lateinit fields are assigned in onViewCreated; clickListener compares
     * view ids against the buttons, so touching them before the view exists throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var btnCompleted: CardView
    private lateinit var btnCanceled: CardView
    private lateinit var loadingUtil: AutoDismisser
    /**
     * Stays null unless something assigns it; onPause and onDestroyView use safe calls, so a null
     * player is simply skipped.
     */
    var player: SimpleExoPlayer? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.fragment_workout_details, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The buttons are looked up first because clickListener, attached further down, identifies
        // the clicked view by comparing against their ids.
        btnCompleted = view.findViewById(R.id.btn_completed)
        btnCanceled = view.findViewById(R.id.btn_canceled)

        val exercise = args.exercise

        val textViewTitle: TextView = view.findViewById(R.id.tv_workout_details_title)
        textViewTitle.text = exercise.exercise

        //Cargar preview de la url
        val urlImage: String? = exercise.urlExercise
        val imageView: AppCompatImageView =
            view.findViewById(R.id.imageView_preview_workout_details)

        // A request for a null model, used below only as the error fallback of the real request,
        // so a null or failing urlImage falls back to this instead of the main load.
        val requestBuilderPlaceHolder = Glide
            .with(imageView)
            .load(null as String?)

        val requestBuilder = Glide
            .with(imageView)
            .load(urlImage)
            .error(requestBuilderPlaceHolder)
        requestBuilder.into(imageView)

        //Diferenciar la modalidad
        if (exercise.idTypeWorkout < 5 || exercise.idTypeWorkout > 7) {
            val imageViewPreviewPlay: ImageView = view.findViewById(R.id.iv_play_preview)
            imageViewPreviewPlay.visibility = View.GONE
        } else {
            view.findViewById<FrameLayout>(R.id.frame_preview_workout_details)
                .setOnClickListener(WorkoutPlayClickListener(this))
        }

        // The layout has four stat rows, and separator_k sits after row k. A separator that
        // follows a shown row starts INVISIBLE and becomes VISIBLE only when a later row is shown
        // after an earlier one. For example, with series 3, no repetitions or weight, and 60
        // seconds of rest, separator_1 stays invisible, separator_3 turns visible and row 4 is
        // filled.
        when (exercise.idTypeWorkout) {

            5, 7 -> {
                // Becomes true once any earlier row is shown, and decides whether the separator
                // before the next shown row is revealed.
                var itemAdded = false
                //Show NumberSerie
                if (exercise.numberSerie > 0) {
                    view
                        .findViewById<ImageView>(R.id.imageView_workout_details_row_1)
                        .apply {
                            setImageResource(R.drawable.ic_series)
                            visibility = View.VISIBLE
                        }
                    view
                        .findViewById<TextView>(R.id.textView_title_workout_details_row_1)
                        .apply {
                            setText(R.string.txt_series_label)
                            visibility = View.VISIBLE
                        }
                    view
                        .findViewById<TextView>(R.id.tv_workout_details_row_1)
                        .apply {
                            text = exercise.numberSerie.toString()
                            visibility = View.VISIBLE
                        }
                    view
                        .findViewById<View>(R.id.item_separator_1)
                        .visibility = View.INVISIBLE
                    itemAdded = true
                }

                //Show NumberRepetition
                if (!exercise.numberRepetition.isNullOrEmpty() && exercise.numberRepetition != "0") {
                    if (itemAdded) {
                        view
                            .findViewById<View>(R.id.item_separator_1)
                            .visibility = View.VISIBLE
                    }

                    view
                        .findViewById<ImageView>(R.id.imageView_workout_details_row_2)
                        .apply {
                            setImageResource(R.drawable.ic_repetition)
                            visibility = View.VISIBLE
                        }
                    view
                        .findViewById<TextView>(R.id.textView_title_workout_details_row_2)
                        .apply {
                            setText(R.string.txt_repetitions_label)
                            visibility = View.VISIBLE
                        }
                    view
                        .findViewById<TextView>(R.id.tv_workout_details_row_2)
                        .apply {
                            text = exercise.numberRepetition
                            visibility = View.VISIBLE
                        }
                    view
                        .findViewById<View>(R.id.item_separator_2)
                        .visibility = View.INVISIBLE
                    itemAdded = true
                }

                //Show WeightTestStrength
                if (!exercise.weightTestStrength.isNullOrEmpty() && exercise.weightTestStrength != "0") {
                    if (itemAdded) {
                        view
                            .findViewById<View>(R.id.item_separator_2)
                            .visibility = View.VISIBLE
                    }

                    view
                        .findViewById<ImageView>(R.id.imageView_workout_details_row_3)
                        .apply {
                            setImageResource(R.drawable.ic_weight)
                            visibility = View.VISIBLE
                        }
                    view
                        .findViewById<TextView>(R.id.textView_title_workout_details_row_3)
                        .apply {
                            setText(R.string.txt_weight_load_label)
                            visibility = View.VISIBLE
                        }
                    view
                        .findViewById<TextView>(R.id.tv_workout_details_row_3)
                        .apply {
                            text = exercise.weightTestStrength
                            visibility = View.VISIBLE
                        }
                    view
                        .findViewById<View>(R.id.item_separator_3)
                        .visibility = View.INVISIBLE
                    itemAdded = true
                }

                //Show TimeRest
                if (exercise.timeRestSeconds > 0) {
                    if (itemAdded) {
                        view
                            .findViewById<View>(R.id.item_separator_3)
                            .visibility = View.VISIBLE
                    }

                    view
                        .findViewById<ImageView>(R.id.imageView_workout_details_row_4)
                        .apply {
                            setImageResource(R.drawable.ic_doss)
                            visibility = View.VISIBLE
                        }
                    view
                        .findViewById<TextView>(R.id.textView_title_workout_details_row_4)
                        .apply {
                            setText(R.string.txt_rest_between_sets)
                            visibility = View.VISIBLE
                        }
                    view
                        .findViewById<TextView>(R.id.tv_workout_details_row_4)
                        .apply {
                            // The rest value is handed to DateUtils.formatDuration together with
                            // the context, and the row shows the returned text.
                            text = DateUtils.formatDuration(requireContext(), exercise.timeRestSeconds)
                            visibility = View.VISIBLE
                        }
                }
            }

            // Type 6 reuses the same four rows with different content: duration, heart rate,
            // distance and rest. The same separator rule applies.
            6 -> {
                var itemAdded = false
                //Show duration
                if (exercise.timeDuration > 0) {
                    view
                        .findViewById<ImageView>(R.id.imageView_workout_details_row_1)
                        .apply {
                            setImageResource(R.drawable.ic_clock)
                            visibility = View.VISIBLE
                        }
                    view
                        .findViewById<TextView>(R.id.textView_title_workout_details_row_1)
                        .apply {
                            setText(R.string.txt_duration_label)
                            visibility = View.VISIBLE
                        }
                    view
                        .findViewById<TextView>(R.id.tv_workout_details_row_1)
                        .apply {
                            text = DateUtils.formatDuration(requireContext(), exercise.timeDuration)
                            visibility = View.VISIBLE
                        }
                    view
                        .findViewById<View>(R.id.item_separator_1)
                        .visibility = View.INVISIBLE
                    itemAdded = true
                }

                //Show HeartRate
                if (exercise.heartRate > 0) {
                    if (itemAdded) {
                        view
                            .findViewById<View>(R.id.item_separator_1)
                            .visibility = View.VISIBLE
                    }

                    view
                        .findViewById<ImageView>(R.id.imageView_workout_details_row_2)
                        .apply {
                            setImageResource(R.drawable.ic_heart_fit)
                            visibility = View.VISIBLE
                        }
                    view
                        .findViewById<TextView>(R.id.textView_title_workout_details_row_2)
                        .apply {
                            setText(R.string.txt_lpm_label)
                            visibility = View.VISIBLE
                        }
                    view
                        .findViewById<TextView>(R.id.tv_workout_details_row_2)
                        .apply {
                            // The heart rate is converted to a string and passed as the format
                            // argument of txt_lpm_value.
                            text = getString(R.string.txt_lpm_value, exercise.heartRate.toString())
                            visibility = View.VISIBLE
                        }
                    view
                        .findViewById<View>(R.id.item_separator_2)
                        .visibility = View.INVISIBLE
                    itemAdded = true
                }

                //Show Distance
                if (exercise.distance > 0) {
                    if (itemAdded) {
                        view
                            .findViewById<View>(R.id.item_separator_2)
                            .visibility = View.VISIBLE
                    }

                    view
                        .findViewById<ImageView>(R.id.imageView_workout_details_row_3)
                        .apply {
                            setImageResource(R.drawable.ic_distance)
                            visibility = View.VISIBLE
                        }
                    view
                        .findViewById<TextView>(R.id.textView_title_workout_details_row_3)
                        .apply {
                            setText(R.string.txt_distance_label)
                            visibility = View.VISIBLE
                        }
                    // The unit decision compares centimetersText with "cm", while the label
                    // appended to the number is kilometersText from a fresh
                    // getRegionalConfiguration call. With distance 10 and a non-"cm" setting, the
                    // text is 10 × 0.621371 = 6.21371 passed through formatDouble(1), followed by
                    // that label. Otherwise the raw distance is printed in its default string
                    // form.
                    val regionalConfig: RegionalConfigurationDataSettings =
                        viewModel.settingsRepository.getRegionalConfiguration()
                    view
                        .findViewById<TextView>(R.id.tv_workout_details_row_3)
                        .apply {
                            // Other units than "cm" show the distance converted by the mile factor
                            text = if (regionalConfig.centimetersText != "cm") {
                                "%s ${viewModel.settingsRepository.getRegionalConfiguration().kilometersText}".format(
                                    (exercise.distance * 0.621371).formatDouble(1)
                                )
                            } else {
                                "%s ${viewModel.settingsRepository.getRegionalConfiguration().kilometersText}".format(
                                    exercise.distance
                                )
                            }
                            visibility = View.VISIBLE
                        }
                    view
                        .findViewById<View>(R.id.item_separator_3)
                        .visibility = View.INVISIBLE
                    itemAdded = true
                }

                //Show TimeRest
                if (exercise.timeRestSeconds > 0) {
                    if (itemAdded) {
                        view
                            .findViewById<View>(R.id.item_separator_3)
                            .visibility = View.VISIBLE
                    }

                    view
                        .findViewById<ImageView>(R.id.imageView_workout_details_row_4)
                        .apply {
                            setImageResource(R.drawable.ic_doss)
                            visibility = View.VISIBLE
                        }
                    view
                        .findViewById<TextView>(R.id.textView_title_workout_details_row_4)
                        .apply {
                            setText(R.string.txt_rest_between_sets)
                            visibility = View.VISIBLE
                        }
                    view
                        .findViewById<TextView>(R.id.tv_workout_details_row_4)
                        .apply {
                            text = DateUtils.formatDuration(requireContext(), exercise.timeRestSeconds)
                            visibility = View.VISIBLE
                        }
                }
            }

            else -> {
                //Ocultar vistas
                view
                    .findViewById<ImageView>(R.id.imageView_workout_details_row_2).visibility =
                    View.GONE
                // For every type id outside 5 to 7, rows 2 and 3 and their separators are GONE, so
                // only rows 1 and 4 can carry content. Their visibility is left as the layout
                // defines it, because this branch never sets them VISIBLE.
                view.findViewById<TextView>(R.id.textView_title_workout_details_row_2).visibility =
                    View.GONE
                view.findViewById<TextView>(R.id.tv_workout_details_row_2).visibility = View.GONE
                view.findViewById<View>(R.id.item_separator_2).visibility = View.GONE

                view
                    .findViewById<ImageView>(R.id.imageView_workout_details_row_3).visibility =
                    View.GONE
                view.findViewById<TextView>(R.id.textView_title_workout_details_row_3).visibility =
                    View.GONE
                view.findViewById<TextView>(R.id.tv_workout_details_row_3).visibility = View.GONE
                view.findViewById<View>(R.id.item_separator_3).visibility = View.GONE

                // Here itemAdded only controls separator_1. It is revealed when both a duration
                // and a heart rate are present, even though the heart rate lands in row 4.
                var itemAdded = false
                //Show duration
                if (exercise.timeDuration > 0) {
                    view
                        .findViewById<ImageView>(R.id.imageView_workout_details_row_1)
                        .setImageResource(R.drawable.ic_clock)
                    view
                        .findViewById<TextView>(R.id.textView_title_workout_details_row_1)
                        .setText(R.string.txt_duration_label)
                    view
                        .findViewById<TextView>(R.id.tv_workout_details_row_1)
                        .text =
                        DateUtils.formatDuration(requireContext(), exercise.timeDuration)
                    itemAdded = true
                }

                //Show HeartRate
                if (exercise.heartRate > 0) {
                    if (itemAdded) {
                        view
                            .findViewById<View>(R.id.item_separator_1)
                            .visibility = View.VISIBLE
                    }

                    // Heart rate goes into row 4 instead of row 2, because row 2 was hidden above;
                    // nothing follows it, so itemAdded is not updated.
                    view
                        .findViewById<ImageView>(R.id.imageView_workout_details_row_4)
                        .setImageResource(R.drawable.ic_heart_fit)
                    view
                        .findViewById<TextView>(R.id.textView_title_workout_details_row_4)
                        .setText(R.string.txt_lpm_label)
                    view
                        .findViewById<TextView>(R.id.tv_workout_details_row_4)
                        .text = getString(R.string.txt_lpm_value, exercise.heartRate.toString())
                }
            }
        }

        //Descripcion
        val defaultDescription = if (exercise.observations.isNullOrEmpty()) {
            // A null or empty observations value is replaced by the placeholder string, so the
            // description tab never receives empty text.
            getString(R.string.txt_not_observations_exercise)
        } else {
            exercise.observations ?: ""
        }

        // Both tab fragments are created here and configured by assigning properties directly, not
        // through arguments.
        val descriptionFragment: TabDescriptionFragment = TabDescriptionFragment()
        descriptionFragment.description = defaultDescription

        //Grupo muscular
        val groupMuscleFragment: GroupMuscleFragment = GroupMuscleFragment()
        groupMuscleFragment.exercise = exercise

        //Aniadir los fragmentos
        val listFragment: ArrayList<Fragment> = ArrayList()
        listFragment.add(descriptionFragment)
        listFragment.add(groupMuscleFragment)

        //Cargar los tabs
        val tabLayout: TabLayout = view.findViewById(R.id.tab_layout_tabs_fragment)
        // The listener receives the same list. Index 0 is then committed straight into
        // fragments_workout_detail, so the description shows before any tab selection happens.
        tabLayout.addOnTabSelectedListener(WorkoutTabListener(this, listFragment))

        //Inicializar el tab inicial
        childFragmentManager
            .beginTransaction()
            .replace(
                R.id.fragments_workout_detail,
                listFragment[0]
            ).commit()

        //Boton de back
        val btnBack: ImageView = view.findViewById(R.id.iv_back)
        btnBack.setOnClickListener(BackClickListener(this))

        // Both action buttons share one listener, which tells them apart by view id.
        btnCanceled.setOnClickListener(clickListener)

        // After this, the result observer is bound to viewLifecycleOwner and loadingUtil is
        // created last. This is safe for the listeners, because they only read loadingUtil on
        // later clicks.
        btnCompleted.setOnClickListener(clickListener)

        //Run observable
        viewModel.resultData.observe(viewLifecycleOwner, resultObserver)

        //Loading with timeout for requests
        loadingUtil = AutoDismisser(childFragmentManager, 20)
    }

    /**
     * Cancel builds a triple-button ERROR dialog whose three button texts are the possible
     * reasons, and sends nothing until an option is picked. Complete shows the loader, logs an
     * analytics event and requests validation right away. A click on any other view does nothing.
     */
    private val clickListener = View.OnClickListener { v ->
        if (v.id == btnCanceled.id) {
            // Mostar modal para colocar el motivo de cancelacion de ejercicio
            val resultData = ResultData()
            resultData.title = getString(R.string.txt_ops)
            resultData.subtitle = getString(R.string.txt_tell_us_to_help)
            resultData.type = TypeResultScreen.TRIPLE_BUTTON_TEXT
            resultData.text1 = getString(R.string.txt_cancel_exercise_reason)
            resultData.textButton1 = getString(R.string.txt_its_very_difficult)
            resultData.textButton2 = getString(R.string.txt_understand_exercise)
            resultData.textButton3 = getString(R.string.txt_not_suitable_for_me)
            resultData.level = LevelResultScreen.ERROR
            resultData.listenerOption = object : ResultDialogFragment.OptionListener {
                // The loader appears only after a reason is chosen, not when the dialog opens.
                // option + 1 is sent as the reason, so option 2 sends 3, together with the workout
                // header id and the exercise detail id.
                override fun onOptionSelected(option: Int) {
                    loadingUtil.showWithTimeout()
                    viewModel.requestCancelExercise(
                        args.exercise.idWorkoutHeader,
                        args.exercise.idExerciseDetail,
                        option + 1
                    )
                }
            }

            val dialog = ResultDialogFragment.newInstance(resultData)
            dialog.show(childFragmentManager, "Dialog cancel exercise")
        } else if (v.id == btnCompleted.id) {
            // Validation sends only idExerciseDetail. Unlike cancel, it is not tied to a dialog.
            loadingUtil.showWithTimeout()
            FirebaseAnalytics
                .getInstance(requireContext())
                .logEvent("Evnt_Btn_Flot_EntrenoDetalle_ValidarEjer", null)
            viewModel.requestValidateExercise(args.exercise.idExerciseDetail)
        }
    }

    /**
     * On true, the loader is dismissed and the activity's back handling leaves this screen. On
     * false, only a short toast appears, and the loader is not dismissed in this branch.
     */
    private val resultObserver = Observer<Boolean> {
        if (it) {
            loadingUtil.dismissIfVisible()
            activity?.onBackPressed()
        } else {
            Toast.makeText(context, R.string.txt_generic_error_message, Toast.LENGTH_SHORT)
                .show()
        }
    }

    /**
     * Logs a screen-view analytics event once per fragment creation. The fragment is already
     * attached here, so requireContext has a context to return.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // For Analytics
        FirebaseAnalytics
            .getInstance(requireContext())
            .logEvent("View_Training_Detalle_Ejercicio", null)

    }

    /**
     * The observer is removed before the view is torn down, and any player is released so its
     * resources are not held past the view's lifetime.
     */
    override fun onDestroyView() {
        viewModel.resultData.removeObserver(resultObserver)
        player?.release()
        super.onDestroyView()
    }

    /**
     * Playback is paused by clearing playWhenReady, not by releasing the player, so the same
     * player instance is kept while the view still exists.
     */
    override fun onPause() {
        super.onPause()
        player?.playWhenReady = false
    }

}

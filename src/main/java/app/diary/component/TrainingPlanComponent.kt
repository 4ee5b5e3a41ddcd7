/*
 * Fills a diary card with the member's current training plan, which it gets through
 * TrainingPlanViewModel. As with the assistant card, bindView must run before clear. clear resets
 * the card to loading, subscribes the observer to workoutResumeResult and requests data in the
 * view model's scope. The observer detaches on its first value and picks one of three outcomes
 * from the pair. A workout shows its progress card. No workout shows a start-today prompt whose
 * action depends on a center permission. Any action other than IS_VALID makes the host fragment
 * drop the TRAINING card.
 */
package app.diary.component

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import app.common.format.VersionedImageLoader
import app.diary.components.DiaryAction
import app.diary.components.DiaryComponentListener
import app.diary.viewmodel.TrainingPlanViewModel
import com.bumptech.glide.Glide
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.home.WorkoutResumeData
import com.zalnerix.common.entities.uimodel.diary.DiaryComponentEnum
import com.zalnerix.diary.ui.MainDiaryFragment

class TrainingPlanComponent(
    private val lifecycle: LifecycleOwner,
    private val navController: NavController,
    private val trainingPlanViewModel: TrainingPlanViewModel,
) : DiaryComponentListener {

    // Handles only the first result, then stops observing
    private val observer = object : Observer<Pair<DiaryAction, WorkoutResumeData?>> {
        override fun onChanged(dataObserve: Pair<DiaryAction, WorkoutResumeData?>) {
            // Detaching first limits each clear call to one delivery; the next clear subscribes
            // again.
            trainingPlanViewModel.workoutResumeResult.removeObserver(this)
            // Only IS_VALID fills the card; every other action removes the TRAINING card through
            // the host fragment, so the lifecycle owner must be a MainDiaryFragment.
            when (dataObserve.first) {
                DiaryAction.IS_VALID -> {
                    // A non-null workout fills the progress card and returns; a null one falls
                    // through to the empty-state branches below.
                    dataObserve.second?.let {
                        viewComponent.findViewById<View>(R.id.layout_loading).visibility = View.GONE
                        viewComponent.findViewById<View>(R.id.content_layout_not_data).visibility =
                            View.GONE
                        viewComponent.findViewById<TextView?>(R.id.tv_info_score_percentage_title)?.let {
                            it.text = dataObserve.second?.nameWorkout
                        }
                        viewComponent.findViewById<TextView?>(R.id.tv_info_score_percentage_subtitle)?.let {
                            it.text =
                                viewComponent.context.getString(
                                    R.string.txt_objective,
                                    dataObserve.second?.goal
                                )
                        }
                        viewComponent.findViewById<TextView?>(R.id.tv_info_score_porcentage_subscore)
                            ?.let {
                                it.text =
                                    viewComponent.context.getString(
                                        R.string.txt_sessions_completed,
                                        dataObserve.second?.countValidatedSessions,
                                        dataObserve.second?.countTotalSessions,
                                    )
                            }
                        // Shows the percent of validated sessions, truncated: 3 of 8 gives 0.375 ×
                        // 100 = 37.5, shown as 37. With zero total sessions the float division
                        // yields Infinity or NaN, which toInt turns into Int.MAX_VALUE or 0, and
                        // the bar clamps the value to its range.
                        viewComponent.findViewById<ProgressBar>(R.id.pb_info_score_percentage)
                            .progress =
                            (it.countValidatedSessions.toFloat()
                                .div(it.countTotalSessions))
                                .times(100).toInt()

                        // Replaces any listener from an earlier result, such as the search action
                        // of the empty state.
                        viewComponent.setOnClickListener {
                            navController.navigate(R.id.action_to_training_plan_fragment)
                        }

                        val image = viewComponent.findViewById<ImageView>(
                            R.id.iv_info_score_percentage
                        )
                        // The background image loads as a thumbnail request and shows until the
                        // goal image is ready.
                        Glide.with(image)
                            .load(it.urlImageGoal)
                            .thumbnail(
                                Glide.with(image)
                                    .load(it.urlImageGoalBackground)
                            )
                            .into(image)
                        viewComponent.findViewById<View>(R.id.content_layout).visibility =
                            View.VISIBLE
                        // Leaves onChanged so the empty-state code below never runs for a valid
                        // workout.
                        return
                    }

                    // With no workout, the center's permission decides whether the card offers a
                    // search action.
                    val settingsResponseData =
                        trainingPlanViewModel.settingsRepository.getCenterSettingAndPermission()
                    if (settingsResponseData.centerPermission.canMemberAssignWorkout) {
                        viewComponent.findViewById<View>(R.id.layout_loading)?.visibility = View.GONE
                        viewComponent.findViewById<View>(R.id.content_layout).visibility =
                            View.GONE
                        viewComponent.findViewById<TextView>(R.id.tv_basic_diary_title).text =
                            viewComponent.context.getString(R.string.txt_start_today)
                        viewComponent.findViewById<TextView>(R.id.tv_basic_diary_subtitle).text =
                            viewComponent.context.getString(R.string.txt_request_training_plan)
                        viewComponent.findViewById<TextView>(R.id.tv_basic_diary_text_action).text =
                            viewComponent.context.getString(R.string.txt_search)
                        VersionedImageLoader.loadImage(
                            R.drawable.basic_training,
                            viewComponent.findViewById(R.id.iv_basic_diary)
                        )
                        // The click opens the training plan search screen, matching the search
                        // action text set above.
                        viewComponent.setOnClickListener {
                            navController.navigate(R.id.action_to_search_training_plan_fragment)
                        }
                        viewComponent.findViewById<View>(R.id.content_layout_not_data).visibility =
                            View.VISIBLE
                    } else {
                        viewComponent.findViewById<View>(R.id.layout_loading)?.visibility = View.GONE
                        viewComponent.findViewById<View>(R.id.content_layout).visibility =
                            View.GONE
                        viewComponent.findViewById<TextView>(R.id.tv_basic_diary_title).text =
                            viewComponent.context.getString(R.string.txt_start_today)
                        viewComponent.findViewById<TextView>(R.id.tv_basic_diary_subtitle).text =
                            viewComponent.context.getString(R.string.txt_request_your_plan)
                        // INVISIBLE hides the action text while keeping its space in the layout.
                        viewComponent.findViewById<TextView>(R.id.tv_basic_diary_text_action).visibility =
                            View.INVISIBLE
                        VersionedImageLoader.loadImage(
                            R.drawable.basic_training, viewComponent.findViewById(
                                R.id.iv_basic_diary
                            )
                        )
                        // Clears any listener set by an earlier result, so the card no longer
                        // navigates anywhere.
                        viewComponent.setOnClickListener(null)
                        viewComponent.findViewById<View>(R.id.content_layout_not_data).visibility =
                            View.VISIBLE
                    }
                }

                else -> {
                    (lifecycle as MainDiaryFragment).removeComponent(DiaryComponentEnum.TRAINING)
                }
            }
        }
    }

    /**
     * Set by bindView; clear or the observer running before it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewComponent: View

    override fun bindView(viewComponent: View) {
        this.viewComponent = viewComponent
        this.viewComponent.findViewById<TextView>(R.id.tv_info_score_percentage_text_action).text =
            this.viewComponent.context.getString(R.string.txt_completed)
    }

    /**
     * Shows only the loading layout, so a card that earlier showed data or the empty prompt stays
     * hidden until the new result arrives.
     */
    override fun clear() {
        viewComponent.findViewById<LinearLayout?>(R.id.layout_loading)?.visibility = View.VISIBLE
        viewComponent.findViewById<View>(R.id.content_layout).visibility = View.INVISIBLE
        viewComponent.findViewById<View>(R.id.content_layout_not_data).visibility = View.GONE
        // Subscribing before the request lets the observer catch the response; the request runs in
        // the view model's own coroutine scope.
        trainingPlanViewModel.workoutResumeResult.observe(lifecycle, observer)
        trainingPlanViewModel.requestTrainingPlanData(trainingPlanViewModel.viewModelScope)
    }

    override fun getComponentType(): DiaryComponentEnum = DiaryComponentEnum.TRAINING
}

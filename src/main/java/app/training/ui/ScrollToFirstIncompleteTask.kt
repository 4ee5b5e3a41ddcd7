package app.training.ui

import androidx.recyclerview.widget.RecyclerView
import com.proyecto.olympictraining.R
import com.zalnerix.training.ui.fragment.WorkoutFragment
import java.util.ArrayList

/**
 * Scrolls the workout list to the exercise after the first one still open.
 */
class ScrollToFirstIncompleteTask(
        private val fragment: WorkoutFragment,
        items: ArrayList<*>
) : Runnable {
    override fun run() {
        val rv = fragment.requireView().findViewById<RecyclerView>(R.id.recycler_workout)
        with(fragment.viewModel) {
            // With no open exercise, the list stays at position 0.
            var positionFirstIncompleteExercise = 0 // default position

            for (index in exercises.indices) {
                val item = exercises[index]
                /**
                 * If an exercise has not been completed or cancelled, [positionFirstIncompleteExercise] will change its value to
                 * the index of the exercise in the list plus one
                 */
                if (!item.isCompleted &&
                        item.dateValidation.isNullOrEmpty() &&
                        item.dateCancelation.isNullOrEmpty()
                ) {
                    // Plus one targets the row after the match; with index 2 open, position 3 is
                    // scrolled to.
                    positionFirstIncompleteExercise = index + 1
                    break
                }
            }
            rv.smoothScrollToPosition(positionFirstIncompleteExercise)
        }
    }
}

/*
 * Shows a workout as one scrolling list: position 0 is a header with a back button, title, goal
 * and image, and each later position shows exercises[position - 1]. getItemViewType picks header
 * type 0, a single-exercise row or a circuit row from Exercise.isCircuit. onCreateViewHolder
 * inflates the matching layout and onBindViewHolder fills it. Circuit rows look at neighbouring
 * exercises to decide whether to show the circuit label or hide the connecting line. Back-button
 * and row clicks go out through WorkoutListener2.
 */
package app.training.workout.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.training.workout.adapter.UnitWeightHolder.LoadState
import com.bumptech.glide.Glide
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.training.Exercise
import com.zalnerix.common.ui.ToolbarComponent

/**
 * The exercises list is read by index on every bind and click, so its order sets both row order
 * and circuit grouping; unitWeight is passed to the row holders and to the description builder.
 */
class WorkoutAdapter(
        private val header: HeaderWorkout,
        private val exercises: ArrayList<Exercise>,
        private val listener: WorkoutListener2,
        private val unitWeight: String) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type 0 is reserved for the header, so these two values must stay non-zero and distinct.
     */
    private val typeExercise = 1
    private val typeCircuit = 2

    /**
     * One extra row is counted for the header, so an empty exercise list still yields a count of 1
     * and shows only the header.
     */
    override fun getItemCount(): Int {
        return exercises.size + 1
    }

    /**
     * Position 0 is always the header; other positions shift back by one into exercises, e.g.
     * position 3 reads exercises[2].
     */
    override fun getItemViewType(position: Int): Int {
        return if (position != 0) {
            if (exercises[position - 1].isCircuit) typeCircuit else typeExercise
        } else {
            0
        }
    }

    /**
     * Dispatches on the holder's current adapterPosition rather than the position argument, and
     * each branch casts the holder to the class onCreateViewHolder made for that view type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        when {
            getItemViewType(holder.adapterPosition) == 0 -> {
                (holder as PlaceholderHolder).itemView.run {
                    // The back arrow is looked up inside the toolbar component and wired to a
                    // click listener built from WorkoutListener2.
                    findViewById<ToolbarComponent>(R.id.toolbar_component)
                            .findViewById<ImageView>(R.id.iv_back)
                            .setOnClickListener(ToolbarBackClickListener(listener))

                    findViewById<TextView>(R.id.tv_workout_title).apply {
                        text = header.title
                        visibility = View.VISIBLE
                    }

                    findViewById<TextView>(R.id.tv_workout_objective).apply {
                        text = header.goal
                        visibility = View.VISIBLE
                    }

                    val urlImage = header.urlImageGoal
                    val thumbnailUrl = header.urlImageGoalBackground
                    val target = findViewById<ImageView>(R.id.image_workout)
                    // The urlImageGoalBackground request is the thumbnail, shown until the full
                    // urlImageGoal image finishes loading.
                    Glide.with(target)
                            .load(urlImage)
                            .thumbnail(Glide.with(target).load(thumbnailUrl))
                            .into(target)
                }
            }
            getItemViewType(holder.adapterPosition) == typeExercise -> {
                (holder as UnitWeightItemHolder).apply {
                    val exercise = exercises[adapterPosition - 1]
                    itemView.findViewById<View>(R.id.ly_execution_detail_color).run {
                        // Colour strip: "#1A2B3C" is parsed as is, "1A2B3C" gets a '#' prepended,
                        // and any other length such as "#FFF" falls back to white; six characters
                        // that are not hex make parseColor throw, and the catch also turns that
                        // into white.
                        val hexColorString = exercise.colorExecution.trim()

                        setBackgroundColor(
                                try {
                                    val checkedHexColor =
                                            when {
                                                hexColorString.startsWith("#") &&
                                                        hexColorString.substringAfter("#").length == 6 ->
                                                    Color.parseColor(hexColorString)
                                                !hexColorString.startsWith("#") &&
                                                        hexColorString.length == 6 ->
                                                    Color.parseColor("#$hexColorString")

                                                else -> Color.parseColor("#FFFFFF")
                                            }
                                    checkedHexColor
                                } catch (e: Exception) {
                                    Color.parseColor("#FFFFFF")
                                }
                        )
                    }
                    itemView.findViewById<TextView>(R.id.tv_title_execution_type)
                            .apply { text = exercise.execution }
                    itemView.findViewById<TextView>(R.id.tv_title_training_exercise)
                            .apply { text = exercise.exercise }
                    val target = itemView.findViewById<ImageView>(R.id.image_preview_exercise)
                    Glide.with(target)
                            .load(exercise.urlExercise)
                            .thumbnail(Glide.with(target).load(null as String?))
                            .into(target)

                    // Completed with a validation date shows the green check, not completed with a
                    // cancellation date shows the cancelled icon, and everything else, including
                    // completed without a validation date, shows the round icon.
                    itemView.findViewById<ImageView>(R.id.iv_status_exercise)
                            .setImageDrawable(
                                    ContextCompat.getDrawable(itemView.context, when {
                                        exercise.isCompleted && !exercise.dateValidation.isNullOrEmpty() ->
                                            R.drawable.ic_check_circle_green
                                        !exercise.isCompleted && !exercise.dateCancelation.isNullOrEmpty() ->
                                            R.drawable.ic_canceled_red
                                        else -> R.drawable.ic_round
                                    })
                            )

                    itemView.findViewById<TextView>(R.id.tv_info_training_exercise).apply {
                        // The description combines the exercise with unitWeight; an empty result
                        // hides the text view instead of showing a blank line.
                        val buildExerciseDescription = ExerciseTextBuilder.buildExerciseDescription(itemView.context, exercise, unitWeight)
                        // A recycled holder keeps whatever visibility it had before, so both
                        // branches set it explicitly.
                        if (buildExerciseDescription.isEmpty()) {
                            visibility = View.GONE
                        } else {
                            text = buildExerciseDescription
                            visibility = View.VISIBLE
                        }
                    }
                }
            }
            else -> {
                (holder as UnitWeightHolder).apply {
                    val exercise = exercises[adapterPosition - 1]
                    // The same offset into exercises as above, kept separately for the neighbour
                    // lookups below.
                    val index = adapterPosition - 1

                    // Where this exercise sits in its circuit: first, middle or last
                    var circuitPosition: LoadState = LoadState.INIT

                    // This branch is reached only for rows whose isCircuit is true.
                    // circuitPosition stays INIT when this is the first exercise or its idCircuit
                    // differs from the previous one, so a new circuit group opens here.
                    if (index - 1 >= 0) {
                        if (exercises[index].idCircuit == exercises[index - 1].idCircuit) {
                            // When the previous exercise has the same idCircuit but is not a
                            // circuit, this row still starts the group. Otherwise the row is
                            // NORMAL when the next exercise shares the id and is a circuit, and
                            // END when it is not, or when the list or the group ends. Example:
                            // three circuit exercises with idCircuit 5 at indexes 0, 1 and 2 give
                            // INIT, NORMAL and END.
                            circuitPosition = if (exercises[index].isCircuit && !exercises[index - 1].isCircuit) {
                                LoadState.INIT
                            } else {
                                if (index + 1 < exercises.size && exercises[index].idCircuit == exercises[index + 1].idCircuit) {
                                    if (exercises[index + 1].isCircuit) LoadState.NORMAL else LoadState.END
                                } else {
                                    LoadState.END
                                }
                            }
                        }
                    }

                    // Same colour fallback as the single-exercise row: a valid six-digit hex with
                    // or without '#', otherwise white.
                    itemView.findViewById<View>(R.id.ly_execution_detail_color).run {
                        val hexColorString = exercise.colorExecution.trim()

                        setBackgroundColor(
                                try {
                                    val checkedHexColor =
                                            when {
                                                hexColorString.startsWith("#") &&
                                                        hexColorString.substringAfter("#").length == 6 ->
                                                    Color.parseColor(hexColorString)
                                                !hexColorString.startsWith("#") &&
                                                        hexColorString.length == 6 ->
                                                    Color.parseColor("#$hexColorString")

                                                else -> Color.parseColor("#FFFFFF")
                                            }
                                    checkedHexColor
                                } catch (e: Exception) {
                                    Color.parseColor("#FFFFFF")
                                }
                        )
                    }
                    itemView.findViewById<TextView>(R.id.tv_title_execution_type)
                            .apply { text = exercise.execution }
                    itemView.findViewById<TextView>(R.id.tv_title_training_exercise)
                            .apply { text = exercise.exercise }
                    val target = itemView.findViewById<ImageView>(R.id.image_preview_exercise)
                    Glide.with(target)
                            .load(exercise.urlExercise)
                            .thumbnail(Glide.with(target).load(null as String?))
                            .into(target)

                    itemView.findViewById<ImageView>(R.id.iv_status_exercise)
                            .setImageDrawable(
                                    ContextCompat.getDrawable(itemView.context, when {
                                        exercise.isCompleted && !exercise.dateValidation.isNullOrEmpty() ->
                                            R.drawable.ic_check_circle_green
                                        !exercise.isCompleted && !exercise.dateCancelation.isNullOrEmpty() ->
                                            R.drawable.ic_canceled_red
                                        else -> R.drawable.ic_round
                                    })
                            )

                    // Unlike the single-exercise row, the text is set even when the description is
                    // empty, and visibility is left as the layout or a previous bind left it.
                    itemView.findViewById<TextView>(R.id.tv_info_training_exercise)
                            .apply { text = ExerciseTextBuilder.buildExerciseDescription(itemView.context, exercise, unitWeight) }
                    // The label is hidden and the line shown before the when below, because a
                    // recycled circuit holder would otherwise keep the label or missing line of
                    // the row it showed before.
                    itemView.findViewById<TextView>(R.id.tv_name_circuit)
                            .apply { visibility = View.GONE }
                    itemView.findViewById<View>(R.id.view_line).apply { visibility = View.VISIBLE }

                    // INIT shows the label and keeps the line, END hides the line, and NORMAL
                    // keeps the line with no label.
                    when (circuitPosition) {
                        LoadState.INIT ->
                            itemView.findViewById<TextView>(R.id.tv_name_circuit).run {
                                visibility = View.VISIBLE
                                // The label comes from txt_circuit_label with circuitLaps, turned
                                // into a string, as its argument.
                                text = itemView.context.getString(R.string.txt_circuit_label, exercise.circuitLaps.toString())
                            }
                        LoadState.END ->
                            itemView.findViewById<View>(R.id.view_line).run { visibility = View.GONE }
                        else -> {
                        }
                    }
                }
            }
        }
        // The header gets no row click. The lambda reads adapterPosition when tapped, so it
        // reports the exercise at the row's current position rather than the one it was bound
        // with.
        if (holder.adapterPosition != 0) {
            holder.itemView.setOnClickListener { listener.onExerciseClick(exercises[holder.adapterPosition - 1]) }
        }
    }

    /**
     * viewType comes from getItemViewType: 0 inflates the header layout, typeExercise the
     * single-exercise layout, and any other value the circuit layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            0 -> PlaceholderHolder(layoutInflater.inflate(R.layout.content_workout, parent, false))

            typeExercise -> UnitWeightItemHolder(layoutInflater.inflate(R.layout.item_unit_training_exercise, parent, false), unitWeight)
            else -> UnitWeightHolder(layoutInflater.inflate(R.layout.item_unit_circuit_training_exercise, parent, false), unitWeight)
        }
    }
}

/*
 * Builds the multi-line text that describes how an exercise is to be performed.
 * buildExerciseDescription picks a layout by idTypeWorkout: types 5 to 7 get lines for sets,
 * repetitions or duration, load percent, rest and intensity, and any other type gets only a
 * duration line. Every line goes through appendLine, so lines are separated by single newlines
 * with none leading or trailing.
 */
package app.training.workout.adapter

import android.content.Context

import app.common.format.DateUtils

import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.training.Exercise

object ExerciseTextBuilder {
    /**
     * Adds a newline only when the builder already holds text, so appending "A" then "B" gives
     * "A\nB".
     */
    fun appendLine(stringBuilder: StringBuilder, line: String) {
        if (stringBuilder.isEmpty()) {
            stringBuilder.append(line)
        } else {
            stringBuilder.append("\n" + line)
        }
    }

    /**
     * Returns an empty string when no field passes its check, for example a type 9 exercise whose
     * timeDuration is 0.
     */
    fun buildExerciseDescription(context: Context, exercise: Exercise, unitWeight: String): String {
        return when (exercise.idTypeWorkout) {
            in 5..7 -> {
                val exerciseContentDescription = StringBuilder()
                // The set count is skipped for circuit exercises and when numberSerie is not
                // positive.
                if (!exercise.isCircuit && exercise.numberSerie > 0)
                    appendLine(
                        exerciseContentDescription,
                        context.getString(
                            R.string.txt_series_label_count,
                            exercise.numberSerie.toString()
                        )
                    )

                // Repetitions and duration never both appear: a null, empty or "0" repetition
                // string falls back to a duration line, shown only when timeDuration is positive;
                // any other string, such as "8-10", is shown as is.
                if (exercise.numberRepetition.isNullOrEmpty() || exercise.numberRepetition == "0") {
                    if (exercise.timeDuration > 0)
                        appendLine(
                            exerciseContentDescription,
                            String.format(
                                "%s %s",
                                context.getString(R.string.txt_duration_label),
                                DateUtils.formatDuration(context, exercise.timeDuration)
                            )
                        )
                } else {
                    appendLine(
                        exerciseContentDescription,
                        context.getString(
                            R.string.txt_repetitions_label_count,
                            exercise.numberRepetition
                        )
                    )
                }

                // The load percentage is left out for type 6; types 5 and 7 show it unless it is
                // null, empty or "0".
                if (!exercise.weightTestStrength.isNullOrEmpty() && exercise.weightTestStrength != "0" && exercise.idTypeWorkout != 6)
                    appendLine(
                        exerciseContentDescription,
                        context.getString(
                            R.string.txt_weight_load_label_percent,
                            exercise.weightTestStrength
                        )
                    )

                if (exercise.timeRestSeconds > 0)
                    appendLine(
                        exerciseContentDescription,
                        String.format(
                            "%s %s",
                            context.getString(R.string.txt_rest_between_sets),
                            DateUtils.formatDuration(context, exercise.timeRestSeconds)
                        )
                    )

                if (!exercise.rhythm.isNullOrEmpty() && exercise.rhythm != "0")
                    appendLine(
                        exerciseContentDescription,
                        context.getString(
                            R.string.txt_intensity_label_percent,
                            exercise.rhythm
                        )
                    )
                exerciseContentDescription.toString()
            }
            else -> {
                val exerciseContentDescription = StringBuilder()
                // Outside types 5 to 7 the result is either one duration line or empty.
                if (exercise.timeDuration > 0)
                    appendLine(
                        exerciseContentDescription,
                        String.format(
                            "%s %s",
                            context.getString(R.string.txt_duration_label),
                            DateUtils.formatDuration(context, exercise.timeDuration)
                        )
                    )
                exerciseContentDescription.toString()
            }
        }
    }
}

/*
 * The summary row that WorkoutSessionsAdapter creates for position 0.
 */
package app.training.workout.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class ResumeHolder(view: View) : RecyclerView.ViewHolder(view)

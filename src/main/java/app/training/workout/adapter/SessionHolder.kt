/*
 * A session row that WorkoutSessionsAdapter creates for every position after 0.
 */
package app.training.workout.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class SessionHolder(view: View) : RecyclerView.ViewHolder(view)

/*
 * A RecyclerView holder that only wraps the view it is given.
 */
package app.training.workout.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class PlaceholderHolder(view: View) : RecyclerView.ViewHolder(view)

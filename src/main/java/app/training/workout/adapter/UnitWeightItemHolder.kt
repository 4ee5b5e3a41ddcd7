/*
 * A RecyclerView holder that only stores its view and a unitWeight string.
 */
package app.training.workout.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class UnitWeightItemHolder(
    view: View,
    val unitWeight: String
) : RecyclerView.ViewHolder(view)

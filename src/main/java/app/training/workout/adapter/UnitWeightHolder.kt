/*
 * A RecyclerView holder carrying a unitWeight string, with a nested three-value LoadState enum.
 */
package app.training.workout.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class UnitWeightHolder(
    view: View,
    val unitWeight: String
) : RecyclerView.ViewHolder(view) {

    enum class LoadState {
        INIT,
        NORMAL,
        END
    }
}

/*
 * Lists three workout states, each pairing an integer value with a drawable resource id for its
 * icon.
 */
package com.zalnerix.common.entities.uimodel.training

import com.proyecto.olympictraining.R

enum class WorkoutState(var value: Int, var icon: Int) {
    COMPLETED(0, R.drawable.ic_check_circle_green),
    CANCELED(1, R.drawable.ic_canceled_red),
    PENDING(2, R.drawable.ic_round)
}

/*
 * Maps intake ids 1 to 5 to the string resources for their titles.
 */
package com.zalnerix.common.entities.api.diet

import android.content.Context
import com.proyecto.olympictraining.R

/**
 * Intake types by id, with the title shown on each intake row.
 */
enum class DietIntakeType(val id: Int, val resString: Int) {
    BREAKFAST(1, R.string.txt_intake_breakfast),
    MID_MORNING(2, R.string.txt_intake_mid_morning),
    LUNCH(3, R.string.txt_intake_lunch),
    SNACK(4, R.string.txt_intake_snack),
    DINNER(5, R.string.txt_intake_dinner);

    companion object {
        /**
         * An id with no entry, such as 0 or 6, gives an empty string instead of failing.
         */
        fun getResStringWithIntakeType(context: Context, idIntake: Int): String =
            values().firstOrNull { it.id == idIntake }?.let { context.getString(it.resString) } ?: ""
    }
}

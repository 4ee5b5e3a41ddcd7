/*
 * Maps each induction assistant action state to a numeric id and to drawable, string and optional
 * color resources.
 */
package com.zalnerix.common.entities.uimodel.inductionAssistant

import com.proyecto.olympictraining.R

enum class InductionAssistantActionType(val id: Int, val resourceImage:Int, val resourceString:Int, val resourceColor:Int? = null) {

    /**
     * Pending passes no color, so its resourceColor stays null.
     */
    ACTION_PENDING( 0, R.drawable.ic_round,R.string.txt_status_pending),
    ACTION_ASSIGNED(1, R.drawable.ic_check_circle, R.string.txt_status_assigned, R.color.color_assignment_orange),
    ACTION_PERFORMED(2, R.drawable.ic_check_circle, R.string.txt_status_performed, R.color.status_green),

}

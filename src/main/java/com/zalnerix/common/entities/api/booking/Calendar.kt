/*
 * Groups the schedules that belong to one program date, which is kept as a string.
 */
package com.zalnerix.common.entities.api.booking

import java.util.ArrayList

data class Calendar(
    val dateProgram: String,
    val schedules: ArrayList<Schedule>
)

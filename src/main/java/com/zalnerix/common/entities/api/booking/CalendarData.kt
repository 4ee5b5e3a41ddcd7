/*
 * Pairs the list of Calendar entries with a single Permission object.
 */
package com.zalnerix.common.entities.api.booking

data class CalendarData(
    val calendar: List<Calendar>,
    val permission: Permission
)

/*
 * Describes one task. Every date and time is kept as a raw string, so callers must parse them
 * before comparing.
 */
package com.zalnerix.common.entities.api.onboarding

data class OnBoardingTask(
    val code: String,
    val color: String,
    val dateRecommended: String,
    val dateTimeScheduled: String,
    val dateValidated: String,
    val description: String? = null,
    val duration: Int,
    val endTime: String,
    val idMemberGroupTask: Int,
    val idTask: Int,
    val name: String,
    val rooms: List<Room>,
    val startTime: String,
    val state: Int
)

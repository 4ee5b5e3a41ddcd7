/*
 * Maps each health score category to its string, color and icon resource IDs for display.
 */
package com.zalnerix.common.entities.uimodel.healthscore

import com.proyecto.olympictraining.R

/**
 * These fields are var on shared enum singletons, so reassigning one changes it for every use of
 * that constant across the app.
 */
enum class HealthScoreType(
    var nameId: Int,
    var resourceColor : Int,
    var resourceIcon : Int
) {
    RISK_FACTORS(R.string.txt_risk_factors, R.color.healthscore_yellow, R.drawable.ic_heart_fit),
    HEALTH_PERCEPTION(R.string.txt_health_perception, R.color.healthscore_orange, R.drawable.ic_wellness),
    SLEEP_QUALITY(R.string.txt_sleep_quality, R.color.healthscore_red, R.drawable.ic_sleep_quality),
    MENTAL_HEALTH(R.string.txt_mental_health, R.color.healthscore_violet, R.drawable.ic_mental_health),
    NUTRITION_DIET(R.string.txt_nutrition_diet, R.color.healthscore_purple, R.drawable.ic_diet),
    PHYSICAL_ACTIVITY(R.string.txt_physical_activity, R.color.healthscore_blue, R.drawable.ic_steps),
    PHYSICAL_CAPACITY(R.string.txt_physical_capacity, R.color.healthscore_light_blue, R.drawable.ic_muscle)
}

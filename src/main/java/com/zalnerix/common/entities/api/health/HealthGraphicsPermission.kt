/*
 * Immutable holder for eleven Boolean isActive flags and twelve String titles. As a data class, it
 * compares and hashes by all its property values and provides copy and component functions.
 */
package com.zalnerix.common.entities.api.health

/**
 * All twenty-three properties are non-null with no defaults, so every one must be supplied.
 * titleAnalysis has no matching isActive flag.
 */
data class HealthGraphicsPermission (
    val isActiveBiophysicalTest: Boolean,
    val isActiveBloodPressure: Boolean,
    val isActiveCooperTest: Boolean,
    val isActiveFlexibilityTest: Boolean,
    val isActiveMeasurementTest: Boolean,
    val isActiveMicrofit: Boolean,
    val isActiveParQ11: Boolean,
    val isActiveRockTest: Boolean,
    val isActiveStrengthTest: Boolean,
    val isActiveTrackingNotes: Boolean,
    val isActiveVO2: Boolean,
    val titleAnalysis: String,
    val titleBiophysical: String,
    val titleBloodPressure: String,
    val titleCooperTest: String,
    val titleFlexibilityTest: String,
    val titleMeasurementTest: String,
    val titleMicrofit: String,
    val titleParQ: String,
    val titleRockTest: String,
    val titleStrengthTest: String,
    val titleTracking: String,
    val titleVO2: String
)

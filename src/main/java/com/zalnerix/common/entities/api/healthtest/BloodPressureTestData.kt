/*
 * Pairs a Legend with a mutable list of blood pressure test results.
 */
package com.zalnerix.common.entities.api.healthtest

import java.util.ArrayList

data class BloodPressureTestData(
    val legend: Legend,
    val tests: ArrayList<BloodPressureTest>
)

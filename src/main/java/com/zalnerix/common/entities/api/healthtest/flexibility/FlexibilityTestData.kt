/*
 * Pairs one SingleLegend with a mutable list of FlexibilityTestItem entries.
 */
package com.zalnerix.common.entities.api.healthtest.flexibility

import com.zalnerix.common.entities.api.healthtest.SingleLegend
import java.util.ArrayList

data class FlexibilityTestData(
    val legend: SingleLegend,
    val tests: ArrayList<FlexibilityTestItem>
)

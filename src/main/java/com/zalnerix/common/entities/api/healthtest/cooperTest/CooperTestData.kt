/*
 * Pairs one SingleLegend with a mutable list of CooperTestItem entries.
 */
package com.zalnerix.common.entities.api.healthtest.cooperTest

import com.zalnerix.common.entities.api.healthtest.SingleLegend
import java.util.ArrayList

data class CooperTestData(
    val legend: SingleLegend,
    val tests: ArrayList<CooperTestItem>
)

/*
 * Gson reads the weight entry list from the aaData key, alongside two record totals and an untyped
 * echo value.
 */
package com.zalnerix.common.entities.api.healthtest

import com.google.gson.annotations.SerializedName

data class WeightHistory(
	@SerializedName("aaData")
	val history: ArrayList<WeightUnitData>,
	val iTotalDisplayRecords: Int,
	val iTotalRecords: Int,
	val sEcho: Any,
)

/*
 * Wraps a list of MeasurementsInfo entries; it is not Parcelable.
 */
package com.zalnerix.common.entities.uimodel.healthtest

data class MeasurementsData(
    var info: ArrayList<MeasurementsInfo>
)

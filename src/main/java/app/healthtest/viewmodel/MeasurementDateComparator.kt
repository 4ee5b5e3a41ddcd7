/*
 * Orders measurement items by ascending date through compareValues.
 */
package app.healthtest.viewmodel

import com.zalnerix.common.entities.api.healthtest.measurements.MeasurementsDataItem

class MeasurementDateComparator : Comparator<MeasurementsDataItem> {
    override fun compare(o1: MeasurementsDataItem, o2: MeasurementsDataItem): Int {
        return compareValues(o1.date, o2.date)
    }
}

/*
 * Orders strength test items by test date, ascending, via compareValues, where a null date sorts
 * first.
 */
package app.healthtest.viewmodel

import com.zalnerix.common.entities.api.healthtest.strengthtest.StrengthTestDataItem

class StrengthDateComparator : Comparator<StrengthTestDataItem> {
    override fun compare(strength1: StrengthTestDataItem, strength2: StrengthTestDataItem): Int {
        return (compareValues(strength1.dateTest, strength2.dateTest))
    }
}

/*
 * Orders flexibility test items by ascending date.
 */
package app.healthtest.viewmodel

import com.zalnerix.common.entities.api.healthtest.flexibility.FlexibilityTestItem

class FlexibilityDateComparator<T> : Comparator<T> {
    override fun compare(plan1: T, plan2: T): Int {
        // Casts both arguments, so any T other than FlexibilityTestItem throws ClassCastException.
        return compareValues((plan1 as FlexibilityTestItem).date, (plan2 as FlexibilityTestItem).date)
    }
}

/*
 * Orders Cooper test items by date, ascending, using compareValues, where a null date sorts first.
 */
package app.healthtest.viewmodel

import com.zalnerix.common.entities.api.healthtest.cooperTest.CooperTestItem

class CooperDateComparator : Comparator<CooperTestItem> {
    override fun compare(cooper1: CooperTestItem, cooper2: CooperTestItem): Int {
        return (compareValues(cooper1.date, cooper2.date))
    }
}

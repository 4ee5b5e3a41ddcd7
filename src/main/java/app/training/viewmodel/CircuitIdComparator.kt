/*
 * Orders items by the idCircuit of each, casting both arguments to Exercise before comparing.
 */
package app.training.viewmodel

import com.zalnerix.common.entities.api.training.Exercise

class CircuitIdComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues((o1 as Exercise).idCircuit, (o2 as Exercise).idCircuit)
    }
}

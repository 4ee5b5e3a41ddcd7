/*
 * Provides a dedicated list type for AutoLoginDataSettings items, and every override in it simply
 * forwards to ArrayList, so it behaves exactly like the parent list.
 */
package com.zalnerix.common.entities.api

import java.util.ArrayList

class ListExternalApps: ArrayList<AutoLoginDataSettings>(){
    /**
     * Removes only the first element equal to the argument and returns false when nothing matched.
     */
    override fun remove(element: AutoLoginDataSettings): Boolean {
        return super.remove(element)
    }

    override fun contains(element: AutoLoginDataSettings): Boolean {
        return super.contains(element)
    }

    override val size: Int
        get()=super.size

    override fun indexOf(element: AutoLoginDataSettings): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: AutoLoginDataSettings): Int {
        return super.lastIndexOf(element)
    }

    /**
     * Throws IndexOutOfBoundsException unless 0 <= index < size, and shifts the later items one
     * place left.
     */
    override fun removeAt(index: Int): AutoLoginDataSettings {
        return super.removeAt(index)
    }
}

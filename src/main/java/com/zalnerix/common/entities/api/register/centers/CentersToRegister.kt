/*
 * Typed ArrayList of CentersToRegisterItem whose overrides only forward to the base list, so
 * lookups compare items by data-class equality.
 */
package com.zalnerix.common.entities.api.register.centers

import java.util.ArrayList

class CentersToRegister : ArrayList<CentersToRegisterItem>(){
    override fun contains(element: CentersToRegisterItem): Boolean {
        return super.contains(element)
    }
    override val size: Int
        get() = super.size
    override fun indexOf(element: CentersToRegisterItem): Int {
        return super.indexOf(element)
    }
    override fun lastIndexOf(element: CentersToRegisterItem): Int {
        return super.lastIndexOf(element)
    }
    override fun removeAt(index: Int): CentersToRegisterItem {
        return super.removeAt(index)
    }
    /**
     * Drops only the first equal item and returns false if none matches.
     */
    override fun remove(element: CentersToRegisterItem): Boolean {
        return super.remove(element)
    }
}

/*
 * Holds a list of AlreLiaDboItem entries by extending ArrayList. Each override here only forwards
 * to the ArrayList version, so lookups, size and removals behave exactly like a plain ArrayList.
 */
package com.zalnerix.common.entities.api

class AlreLiaDbo : ArrayList<AlreLiaDboItem>(){
    override fun contains(element: AlreLiaDboItem): Boolean {
        return super.contains(element)
    }

    override val size: Int
        get() = super.size

    override fun indexOf(element: AlreLiaDboItem): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: AlreLiaDboItem): Int {
        return super.lastIndexOf(element)
    }

    override fun removeAt(index: Int): AlreLiaDboItem {
        return super.removeAt(index)
    }

    override fun remove(element: AlreLiaDboItem): Boolean {
        return super.remove(element)
    }
}

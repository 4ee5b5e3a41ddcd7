/*
 * A list of test document entries where each override calls the ArrayList version, so lookup, size
 * and removal work as in a plain ArrayList.
 */
package com.zalnerix.common.entities.api.healthtest

import java.util.ArrayList

class DownloadTestData : ArrayList<DownloadTestDataItem>() {

    /**
     * Uses data-class equality, so an item is found only if all eight of its fields are equal.
     */
    override fun contains(element: DownloadTestDataItem): Boolean {
        return super.contains(element)
    }

    override val size: Int
        get() = super.size

    override fun indexOf(element: DownloadTestDataItem): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: DownloadTestDataItem): Int {
        return super.lastIndexOf(element)
    }

    override fun removeAt(index: Int): DownloadTestDataItem {
        return super.removeAt(index)
    }

    override fun remove(element: DownloadTestDataItem): Boolean {
        return super.remove(element)
    }
}

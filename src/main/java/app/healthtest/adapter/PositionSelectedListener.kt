/*
 * Callback contract that reports a selected position as an integer.
 */
package app.healthtest.adapter

interface PositionSelectedListener {

    fun onPositionSelected(position: Int)
}

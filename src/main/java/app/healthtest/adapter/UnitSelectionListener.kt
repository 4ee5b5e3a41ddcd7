/*
 * Callback that receives the selected unit as a plain string.
 */
package app.healthtest.adapter

interface UnitSelectionListener {
   fun onUnitSelected(unit:String)
}

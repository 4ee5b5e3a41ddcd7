/*
 * Header listener that also receives values; in T lets a listener of a supertype stand in.
 */
package app.healthtest.model

interface ValueListener<in T> : HeaderListener {
    fun onValue(value: T)
}

/*
 * A one-method callback that AnimationEndListener2 calls when its animation ends.
 */
package app.animation

interface AnimationEndCallback {
    fun onFinished()
}

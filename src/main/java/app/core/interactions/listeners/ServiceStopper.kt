package app.core.interactions.listeners

/**
 * A service that can be told to stop itself.
 */
interface ServiceStopper {
    fun stopService()
}

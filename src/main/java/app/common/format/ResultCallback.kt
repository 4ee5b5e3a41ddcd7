package app.common.format

/**
 * Receives a Fit read: its response, or the exception that stopped it.
 */
interface ResultCallback<T> {
    fun onSuccess(response: T)

    /**
     * Here the exception is non-null, unlike the other read callbacks.
     */
    fun onError(e: Exception)
}

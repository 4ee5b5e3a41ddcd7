package app.common.format

/**
 * Receives a Fit sessions read: the failure, or its response.
 */
interface ErrorFirstCallback<T> {
    /**
     * The exception is nullable, so a handler must cope with a failure that carries none.
     */
    fun onFailure(exception: Exception?)

    fun onSuccess(response: T)
}

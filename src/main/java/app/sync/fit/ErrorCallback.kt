/*
 * Single-method listener the sync view model calls on failures and at sync end.
 */
package app.sync.fit

interface ErrorCallback {
    fun onError()
}

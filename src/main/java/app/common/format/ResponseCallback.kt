package app.common.format

import com.google.android.gms.fitness.result.SessionReadResponse

/**
 * Receives a Fit sleep-sessions read: its response, or the failure.
 */
interface ResponseCallback {
    /**
     * Both the response and the exception are nullable, so each handler must check for null.
     */
    fun onSuccess(sleepSessionsResponse: SessionReadResponse?)

    fun onFailure(exception: Exception?)
}

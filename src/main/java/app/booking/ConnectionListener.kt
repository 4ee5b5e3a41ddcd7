package app.booking

/**
 * These are the hub events AppSession forwards. onConnected receives the id from the
 * onConnectedAsync payload.
 */
interface ConnectionListener {
    fun onConnected(connectionId: String)
    fun onCanceled()
    fun onError(error: BookingException)
    fun onBooked()
}

package app.booking

/**
 * These are the hub events AppSession forwards: onConnected when a booking is confirmed
 * (scheduleBookingBooked), onReconnected when a cancellation is confirmed (scheduleBookingCanceled),
 * onConnectionError for scheduleBookingError, and the connection id from the onConnectedAsync
 * payload through setNote / onConnectionIdReceived.
 */
interface ConnectionListener {
    fun onConnected()
    fun onReconnected()
    fun onConnectionError(exception: BookingException)
    fun setNote(note: String?) {}
    fun onConnectionIdReceived(connectionId: String?) {}
}

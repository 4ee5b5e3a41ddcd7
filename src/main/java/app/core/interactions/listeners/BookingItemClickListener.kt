package app.core.interactions.listeners

/**
 * Listener for taps on a booking item.
 */
interface BookingItemClickListener

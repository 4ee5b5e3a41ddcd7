package com.zalnerix.common.entities.api.booking

/**
 * State of one seat; the server's place state 0/1/2 maps to these in ordinal order.
 */
enum class PlaceReservationState {
    /**
     * The mapping is by ordinal, so reordering or inserting entries changes what the server's 0, 1
     * and 2 mean.
     */
    FREE_PLACE,
    OCCUPIED_PLACE,
    YOUR_PLACE
}

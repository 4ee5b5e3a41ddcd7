/*
 * Pairs one place's number with its PlaceReservationState; both fields are reassignable.
 */
package com.zalnerix.common.entities.api.booking

data class PlaceReservationInfo(
    var state: PlaceReservationState,
    var numberPlace: Int
)

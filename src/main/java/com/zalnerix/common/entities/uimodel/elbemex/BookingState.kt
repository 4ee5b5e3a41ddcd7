package com.zalnerix.common.entities.uimodel.elbemex

/** State of a booking row: a free slot or one the member already holds. */
enum class BookingState {
    RESERVED,
    AVAILABLE
}

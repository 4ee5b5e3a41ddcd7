package com.zalnerix.common.entities.uimodel.elbemex

/** What the booking detail screen offers for a task: booking a slot or cancelling the booked one. */
enum class BookingActionType {
    BOOK_APPOINTMENT,
    CANCEL_APPOINTMENT
}

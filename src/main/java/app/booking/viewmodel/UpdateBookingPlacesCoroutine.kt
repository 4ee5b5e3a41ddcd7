/*
 * Extension on ElbeMexViewModel that fetches the booked schedule's places on the IO dispatcher,
 * flattens and maps them onto that schedule, and then publishes the booking result.
 */
package app.booking.viewmodel

import app.common.result.Result
import com.zalnerix.common.entities.api.booking.BookingResult
import com.zalnerix.common.entities.api.booking.Schedule
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

    internal suspend fun ElbeMexViewModel.updateBookingPlaces(
        bookedTimetable: Schedule,
        bookingResult: BookingResult
    ) {
        withContext(Dispatchers.IO) { bookingPlacesRepository.getBookingPlaces(bookedTimetable.id) }
            .let { patameterResultRequest ->
                when (patameterResultRequest) {
                    is Result.Success -> {
                        bookingPlacesRepository.flattenSubLists(patameterResultRequest.data).let {
                            bookedTimetable.places = bookingPlacesRepository.mapPlaceReservations(it)
                        }
                    }
                    else -> {
                    }
                }

            }
        // This runs whatever the fetch returned, so a failed fetch leaves bookedTimetable.places
        // unchanged but still emits bookingResult.
        this.bookingResult.value = bookingResult

    }

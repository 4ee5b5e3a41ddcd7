/*
 * Loads the places of one schedule on the IO dispatcher and, on success, publishes them through
 * placesResult after flattening and mapping them.
 */
package app.booking.viewmodel

import app.common.result.Result
import com.zalnerix.common.entities.api.booking.Schedule
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ElbeMexViewModel.bookingPlacesCoroutine(dbSchedule: Schedule) {
    val result = withContext(Dispatchers.IO) {
        bookingPlacesRepository.getBookingPlaces(dbSchedule.id)
    }
    when (result) {
        is Result.Success -> {
            // Flattening runs first, so the mapper gets one list of reservations rather than the
            // nested sublists.
            placesResult.value = bookingPlacesRepository.mapPlaceReservations(
                bookingPlacesRepository.flattenSubLists(result.data))
        }
        is Result.Failure -> {
            // failures are ignored here
        }
    }
}

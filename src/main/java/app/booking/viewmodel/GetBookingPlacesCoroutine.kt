/*
 * Loads the places for a schedule on the IO dispatcher. On Success it flattens the nested lists,
 * maps them to place reservations and publishes them.
 */
package app.booking.viewmodel

import app.common.result.Result.Failure
import app.common.result.Result.Success
import com.zalnerix.common.entities.api.booking.Schedule
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MyReservationsViewModel.getBookingPlacesCoroutine(schedule: Schedule) {
    val places = withContext(Dispatchers.IO) {
        bookingPlacesRepository.getBookingPlaces(schedule.id)
    }
    // On Failure nothing is published, so placeReservationsLiveData keeps whatever value it held
    // before.
    when (places) {
        is Success -> {
            val placesList = places.data
            val flattenedList = bookingPlacesRepository
                .flattenSubLists(placesList)
            // Mapping works on the flattened list, so the flattening step must run first.
            val mappedList = bookingPlacesRepository
                .mapPlaceReservations(flattenedList)
            placeReservationsLiveData.value = mappedList
        }
        is Failure -> {
        }
    }
}

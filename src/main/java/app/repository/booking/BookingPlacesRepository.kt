/*
 * Loads the seat layout of a booking and offers two helpers that turn the nested lists into flat
 * per-seat state records. getBookingPlaces returns the raw response wrapped in a Result;
 * flattenSubLists merges sublists into one list, and mapPlaceReservations converts that list's
 * numeric states into PlaceReservationState values. Both helpers write into list fields owned by
 * the repository and hand those same instances back.
 */
package app.repository.booking

import android.content.Context
import app.common.result.Result
import app.common.remote.api.booking.BookingPlacesApi
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.booking.BookingPlaces
import com.zalnerix.common.entities.api.booking.BookingPlacesSubList
import com.zalnerix.common.entities.api.booking.BookingPlacesSubListItem
import com.zalnerix.common.entities.api.booking.PlaceReservationInfo
import com.zalnerix.common.entities.api.booking.PlaceReservationState
import java.util.ArrayList

class BookingPlacesRepository(
    private val context: Context,
    private val bookingPlacesApi: BookingPlacesApi
) {

    /**
     * Output buffer of flattenSubLists: each call clears and refills this one instance, so a list
     * returned earlier changes under its holder when the method runs again; placeReservationInfos
     * below works the same way for mapPlaceReservations.
     */
    private val placesSubListItems: ArrayList<BookingPlacesSubListItem> = ArrayList()
    private val placeReservationInfos: ArrayList<PlaceReservationInfo> = ArrayList()

    suspend fun getBookingPlaces(bookingId: Int): Result<BookingPlaces> {
        return try {
            val response = bookingPlacesApi.getBookingPlaces(
                context.resources.getString(R.string.url_base_booking) +
                        context.resources.getString(R.string.endpoint_get_booking_places, bookingId)
            ).await()
            Result.Success(response)
        } catch (e: Exception) {
            Result.Failure(e)
        }
    }

    /**
     * Output order follows the input: a state 0 seat becomes FREE_PLACE, 1 becomes OCCUPIED_PLACE
     * and 2 becomes YOUR_PLACE, each carrying its seat number.
     */
    fun mapPlaceReservations(data: ArrayList<BookingPlacesSubListItem>): ArrayList<PlaceReservationInfo> {
        placeReservationInfos.clear()

        // A seat whose state is anything other than 0, 1 or 2 matches no branch and is left out,
        // so the result can be shorter than the input.
        data.forEach { place ->
            when (place.state) {
                0 -> {
                    placeReservationInfos += PlaceReservationInfo(
                        state = PlaceReservationState.FREE_PLACE,
                        numberPlace = place.seat
                    )
                }
                1 -> {
                    placeReservationInfos += PlaceReservationInfo(
                        state = PlaceReservationState.OCCUPIED_PLACE,
                        numberPlace = place.seat
                    )
                }
                2 -> {
                    placeReservationInfos += PlaceReservationInfo(
                        state = PlaceReservationState.YOUR_PLACE,
                        numberPlace = place.seat
                    )
                }
            }
        }

        return placeReservationInfos
    }

    /**
     * Sublists are walked in order and their items appended in order, so [[a, b], [c]] yields [a,
     * b, c]; an empty input yields an empty list.
     */
    fun flattenSubLists(data: ArrayList<BookingPlacesSubList>): ArrayList<BookingPlacesSubListItem> {
        placesSubListItems.clear()

        data.forEach { subList ->
            subList.forEach { subListItem ->
                placesSubListItems.add(subListItem)
            }
        }
        return placesSubListItems
    }
}

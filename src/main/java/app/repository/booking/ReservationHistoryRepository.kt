/*
 * Fetches the signed-in partner's reservation history and trims it to what is still ahead. Each
 * day in aaData is filtered by date, and today's day also by schedule end time; days left with no
 * schedules are removed, and the remaining days are sorted by date through SortComparator before
 * they replace aaData in the same response object.
 */
package app.repository.booking

import android.content.Context
import app.common.format.DateUtils
import app.common.result.Result
import app.preferences.LoginPreferences
import app.common.remote.api.booking.ReservationHistoryApi
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.booking.ReservationHistoryData
import com.zalnerix.common.entities.api.booking.ReservationHistoryItems
import com.zalnerix.common.entities.api.booking.Schedule
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ReservationHistoryRepository(
    private val context: Context,
    private val reservationHistoryApi: ReservationHistoryApi,
    private val loginPreferences: LoginPreferences
) {
    suspend fun getReservationHistory(): Result<ReservationHistoryData> {
        return try {
            // The partner id comes from LoginPreferences and is formatted into the endpoint
            // together with the fixed arguments "100", "0" and "desc".
            val response = reservationHistoryApi.getReservationHistory(
                context.resources.getString(R.string.url_base_booking) +
                        context.resources.getString(
                            R.string.endpoint_reservations_history_app,
                            loginPreferences.getPartnerId(),
                            "100",
                            "0",
                            "desc"
                        )
            ).await()

            val auxAllReservationsList: MutableList<ReservationHistoryItems> = mutableListOf()

            response.aaData.forEach { reservationHistoryItems ->
                val auxAllSchedulesList: MutableList<Schedule> = mutableListOf()

                // Days before today add nothing, so their list stays empty and the day is dropped
                // below; days after today keep every schedule in the order received.
                if (DateUtils.isTodayOrLater(reservationHistoryItems.dateProgram, "yyyy-MM-dd")) {
                    if (DateUtils.isTodayInFormat(reservationHistoryItems.dateProgram, "yyyy-MM-dd")) {
                        //Today: only keep schedules that have not ended yet
                        reservationHistoryItems.schedules.sortedWith(SortComparator<Schedule>(0))
                            .forEach { schedule ->
                                val hourFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
                                // The end time is compared as text with the current time formatted
                                // "HH:mm": at 14:05 a schedule ending "14:00" is dropped and one
                                // ending "14:30" kept, and one ending exactly now is kept because
                                // of the >=.
                                if (schedule.timeEnd >= hourFormat.format(Date())) {
                                    auxAllSchedulesList += schedule
                                }
                            }
                    } else {
                        auxAllSchedulesList.addAll(reservationHistoryItems.schedules)
                    }
                }

                //Only adding this date if there are items
                if (auxAllSchedulesList.isNotEmpty()) {
                    // Each kept day is rebuilt with only its surviving schedules; after the loop
                    // the list is sorted with mode 1, oldest date first, and assigned back to
                    // aaData.
                    auxAllReservationsList += ReservationHistoryItems(
                        dateProgram = reservationHistoryItems.dateProgram,
                        schedules = auxAllSchedulesList
                    )
                }
            }
            //Order dates
            response.aaData =
                auxAllReservationsList.sortedWith(SortComparator<ReservationHistoryItems>(1))

            Result.Success(response)
        } catch (e: Exception) {
            Result.Failure(e)
        }
    }
}

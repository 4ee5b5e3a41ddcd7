/*
 * Extension on ElbeMexViewModel that asks the repository, on the IO dispatcher, whether the booked
 * schedule may be accessed, and publishes the answer on accessInfo as a ValidateAccessInfo. A
 * success and error code 7008 both give 200 with the schedule's streaming URL. Code 7033 is passed
 * through, and other codes give 400 with the first error's message.
 */
package app.booking.viewmodel

import app.common.result.Result
import com.zalnerix.common.entities.api.ErrorArray
import com.zalnerix.common.entities.api.booking.Schedule
import com.zalnerix.common.entities.uimodel.elbemex.ValidateAccessInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ElbeMexViewModel.validateAccess(bookedTimetable: Schedule)  {
    withContext(Dispatchers.IO){ validateAccessRepository.validateAccess(bookedTimetable.id)  }.let { accessResultRequest ->
        when (accessResultRequest) {
            is Result.Success -> {
                this.accessInfo.value =
                    ValidateAccessInfo(200, bookedTimetable.bookingInfo.urlStreaming)
            }
            is Result.Failure -> {
                // A Failure with null data gives a plain 400. Non-null data that is not an
                // ErrorArray, or whose errors are null or empty, sets nothing and leaves
                // accessInfo unchanged.
                accessResultRequest.data?.let {
                    if(it is ErrorArray) {
                        it.errors?.let { errors ->
                            if (errors.isNotEmpty()) {
                                when (errors[0].code) {
                                    7008 -> this.accessInfo.value = ValidateAccessInfo(
                                        200,
                                        bookedTimetable.bookingInfo.urlStreaming
                                    )
                                    7033 -> this.accessInfo.value = ValidateAccessInfo(7033)
                                    else -> this.accessInfo.value =
                                        ValidateAccessInfo(400, null, errors[0].message)
                                }
                            }
                        }
                    }
                } ?: run { this.accessInfo.value = ValidateAccessInfo(400) }
            }
        }
    }

}

/*
 * Asks the repository whether the member may access a schedule and turns the answer into a
 * ValidateAccessInfo on validateAccessLiveData. Success and error 7008 both yield code 200 with
 * the schedule's streaming URL. Error 7033 is passed through unchanged, and any other first error
 * becomes 400 with that error's message.
 */
package app.booking.viewmodel

import app.common.result.Result
import com.zalnerix.common.entities.api.ErrorArray
import com.zalnerix.common.entities.api.booking.Schedule
import com.zalnerix.common.entities.uimodel.elbemex.ValidateAccessInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ValidateAccessCoroutine(val viewModel: MyReservationsViewModel,val schedule: Schedule){
    suspend fun invokeSuspend(){
        val result = withContext(Dispatchers.IO) {
            viewModel.validateAccessRepository.validateAccess(schedule.id)
        }

        when (result) {
            is Result.Success -> {
                viewModel.validateAccessLiveData.value = ValidateAccessInfo(code = 200, url = schedule.bookingInfo.urlStreaming)
            }
            is Result.Failure -> {
                // Only the first error in the list decides the outcome. A non-null payload that is
                // not an ErrorArray, or one with an empty or null error list, posts nothing at
                // all.
                val errorAccess = result.data
                errorAccess?.let {
                    if(it is ErrorArray){
                        val listErrors = it.errors
                        if(!listErrors.isNullOrEmpty()) {
                            when (listErrors[0].code) {
                                7033 -> {
                                    viewModel.validateAccessLiveData.value = ValidateAccessInfo(code = 7033)
                                }
                                7008 -> {// handled like a successful validation
                                    viewModel.validateAccessLiveData.value = ValidateAccessInfo(code = 200, url = schedule.bookingInfo.urlStreaming)
                                }
                                else -> {
                                    viewModel.validateAccessLiveData.value = ValidateAccessInfo(code = 400, errorMessage = listErrors[0].message)
                                }
                            }
                        }
                    }
                } ?: run {
                    // A failure with no payload posts a bare 400 without a message.
                    viewModel.validateAccessLiveData.value = ValidateAccessInfo(code = 400)
                }
            }
        }//when
    }

}

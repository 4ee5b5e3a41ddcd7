/*
 * Fetches the user's loyalty points and the "loyalty" external app schema on the IO dispatcher and
 * publishes the outcomes through LiveData. Each call launches in GlobalScope, so it runs off the
 * main thread and is not cancelled when the view model is cleared. For that reason every result is
 * delivered with postValue. The points fetch yields a value or null. The schema fetch yields an
 * ExternalApp, null, or an error message.
 */
package app.wallet.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.common.format.SingleLiveEvent
import app.common.result.Result
import app.repository.ExternalAppRepository
import app.repository.ListCentersRepository
import app.repository.loyalty.LoyaltyRepository
import com.zalnerix.common.entities.api.ErrorData
import com.zalnerix.common.entities.api.ExternalApp
import com.zalnerix.common.entities.api.loyalty.PointsRewards
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LoyaltyViewModel(
    val listCentersRepository: ListCentersRepository,
    private val loyaltyRepository: LoyaltyRepository,
    private val externalAppRepository: ExternalAppRepository
) : ViewModel() {

    val loyaltyPoints = MutableLiveData<Int?>()
    val externalApp = SingleLiveEvent<ExternalApp>()
    val errorMessage = SingleLiveEvent<String>()

    fun getLoyaltyPoints() {
        GlobalScope.launch {
            val result = withContext(Dispatchers.IO) {
                loyaltyRepository.getPointsRewards()
            }

            when (result) {
                is Result.Success -> {
                    // Success data is cast to PointsRewards, and any other type throws inside the
                    // coroutine. Failure posts null so observers can show an empty state.
                    loyaltyPoints.postValue((result.data as PointsRewards).userPoints)
                }
                is Result.Failure -> {
                    loyaltyPoints.postValue(null)
                }
            }
        }
    }

    fun getSchemaExternalApp() {
        GlobalScope.launch {
            val result = withContext(Dispatchers.IO) {
                externalAppRepository.getSchemaExternalApp("loyalty")
            }

            when (result) {
                is Result.Success -> {
                    // Success data of an unexpected type still emits an event, carrying null.
                    if (result.data is ExternalApp) {
                        externalApp.postValue(result.data as ExternalApp)
                    } else {
                        externalApp.postValue(null)
                    }
                }
                is Result.Failure -> {
                    // Only a failure carrying ErrorData reaches errorMessage. Any other failure
                    // shows up as a null on externalApp, the same signal as unexpected success
                    // data.
                    if (result.data is ErrorData) {
                        errorMessage.postValue((result.data as ErrorData).message)
                    } else {
                        externalApp.postValue(null)
                    }
                }
            }
        }
    }
}

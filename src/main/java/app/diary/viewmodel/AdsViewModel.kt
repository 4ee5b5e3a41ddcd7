/*
 * Fetches an ad on the IO dispatcher and publishes it as a one-shot event, or publishes null when
 * the fetch fails or the ad's id equals the stored id.
 */
package app.diary.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.format.SingleLiveEvent
import app.repository.AdsRepository
import app.common.result.Result
import com.zalnerix.common.entities.api.AdsData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AdsViewModel(private val adsRepository: AdsRepository) : ViewModel() {

    val adsData = SingleLiveEvent<AdsData?>()

    fun requestAds() {
        viewModelScope.launch {

            when (val response = withContext(Dispatchers.IO) { adsRepository.getAds() }) {
                is Result.Success -> {
                    // This runs outside withContext, on the scope's main dispatcher. If the stored
                    // id is 5, a response id of 5 yields null and a response id of 6 yields the
                    // ad.
                    val idAds = adsRepository.getIdAds()
                    val lastAnswerId = response.data.id

                    // An ad whose id is already stored is not shown again
                    adsData.value = if (lastAnswerId != idAds) response.data else null
                }

                is Result.Failure -> adsData.value = null
            }
        }
    }

}

/*
 * Loads wallet data on the IO dispatcher from a GlobalScope coroutine and posts it to walletInfo.
 * Posting is needed because the coroutine runs off the main thread. A failed fetch posts null
 * rather than leaving the old value, so every request produces exactly one emission that observers
 * can act on.
 */
package app.wallet.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.common.result.Result
import app.wallet.repository.WalletRepository
import com.zalnerix.common.entities.api.wallet.WalletData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PlansCreditsViewModel(private val walletRepository: WalletRepository) : ViewModel() {

    val walletInfo = MutableLiveData<WalletData?>()

    fun getWalletInfo() {
        GlobalScope.launch {

            val result = withContext(Dispatchers.IO) {
                walletRepository.getWalletInfo()
            }

            when (result) {
                is Result.Success -> {
                    walletInfo.postValue(result.data)
                }
                is Result.Failure -> {
                    walletInfo.postValue(null)
                }
            }
        }
    }
}

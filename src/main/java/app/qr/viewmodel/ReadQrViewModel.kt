/*
 * Sends a scanned QR code through the repository off the main thread and reports the outcome as a
 * one-shot Boolean event.
 */
package app.qr.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.format.SingleLiveEvent
import app.common.result.Result
import app.repository.QrLifefitnessRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ReadQrViewModel(
    private val qrLifefitnessRepository: QrLifefitnessRepository
) : ViewModel() {

    val sendResult = SingleLiveEvent<Boolean>()

    fun sendQrLifefitness(qrCode: String) {
        viewModelScope.launch {
            // The repository call runs on Dispatchers.Default. The value is assigned afterwards
            // back in viewModelScope, which runs on the main thread that LiveData's value setter
            // requires.
            val result = withContext(Dispatchers.Default) {
                qrLifefitnessRepository.sendQrLifefitnessLogin(qrCode)
            }
            // Any result that is not Result.Success, including errors, is published as false.
            sendResult.value = result is Result.Success<*>
        }
    }
}

/*
 * Handles a scanned QR login URL by pulling a code out of it and posting that code, with the saved
 * centres and a custom header, to an integration endpoint. It returns Result.Success only when a
 * code is found and the POST completes; every other path gives Result.Failure.
 */
package app.repository

import android.content.Context
import com.proyecto.olympictraining.R
import app.common.result.Result
import app.remote.api.HeadersPostApi

class QrLifefitnessRepository(
    private val context: Context,
    private val qrLifefitnessApi: HeadersPostApi,
    private val loginRepository: LoginRepository
) {

    suspend fun sendQrLifefitnessLogin(urlLifefitnessLogin: String): Result<Unit> {
        // The login code sits between "l=" and "&x" in the scanned URL
        val loginCode = try {
            // For "...?l=ABC&x=1" this yields "ABC"; with no "l=" the index 1 lookup throws and
            // the code falls back to empty.
            urlLifefitnessLogin.split("l=")[1].split("&x")[0]
        } catch (e: Exception) {
            ""
        }
        return try {
            if (loginCode.isNotEmpty()) {
                val urlBase = context.getString(R.string.url_tg_integration)
                val endpoint = context.getString(
                    R.string.endpoint_qr_lifefitness,
                    loginRepository.getSavedCenters(),
                    loginCode
                )
                val header = context.getString(R.string.idTgCustom)
                qrLifefitnessApi.postWithHeaders(urlBase + endpoint, mapOf("X-idtgcustom" to header)).await()
                Result.Success(Unit)
            } else {
                // An empty code is reported as a Failure holding a bare Throwable with no message.
                Result.Failure(Throwable())
            }
        } catch (e: Exception) {
            Result.Failure(e)
        }
    }
}

/*
 * Fetches the user's wallet information from the wallet endpoint under the tg-center base URL. It
 * returns Success with the response, or Failure for any Exception, including HTTP errors.
 */
package app.wallet.repository

import android.content.Context
import app.common.result.Result
import app.common.remote.api.wallet.WalletApi
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.wallet.WalletData

class WalletRepository(
    private val context: Context,
    private val walletApi: WalletApi
) {
    suspend fun getWalletInfo(): Result<WalletData> {

        return try {

            val url = context.getString(R.string.url_base_tg_center) + context.getString(R.string.endpoint_wallet_info)

            val response = walletApi.getWallet(url).await()

            Result.Success(response)

        } catch (e: Exception) {
            Result.Failure(e, null)
        }
    }
}

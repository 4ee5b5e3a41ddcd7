/*
 * GETs the full URL the caller supplies and parses the response into WalletData.
 */
package app.common.remote.api.wallet

import com.zalnerix.common.entities.api.wallet.WalletData
import kotlinx.coroutines.Deferred
import retrofit2.http.GET
import retrofit2.http.Url

interface WalletApi {
    @GET
    fun getWallet(
        @Url url: String
    ): Deferred<WalletData>
}

package app.network.modules

import app.remote.api.loyalty.LoyaltyPointsApi
import app.ui.helpers.ViewHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

/**
 * Koin definition body; each invoke builds a new LoyaltyPointsApi proxy from the Retrofit resolved in
 * scope.
 */
object LoyaltyApiFactory : Function2<Scope, ParametersHolder, LoyaltyPointsApi> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): LoyaltyPointsApi {
        // The cast throws unless a Retrofit is resolved.
        val retrofit = ViewHelper.resolveDependency(scope, "\$receiver", parameters, "it", Retrofit::class.java, null, null) as Retrofit
        return ModuleHolder.koinModule.run {
            retrofit.create(LoyaltyPointsApi::class.java)
        }
    }
}

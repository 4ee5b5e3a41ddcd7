package app.network.modules

import app.common.remote.api.loyalty.LoyaltyApi
import app.ui.helpers.ViewHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

/**
 * Koin definition body; each invoke builds a new LoyaltyApi proxy from the Retrofit resolved in
 * scope.
 */
object LoyaltyApiFactory : Function2<Scope, ParametersHolder, LoyaltyApi> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): LoyaltyApi {
        // The cast throws unless a Retrofit is resolved.
        val retrofit = ViewHelper.resolveDependency(scope, "\$receiver", parameters, "it", Retrofit::class.java, null, null) as Retrofit
        return ModuleHolder.koinModule.run {
            retrofit.create(LoyaltyApi::class.java)
        }
    }
}

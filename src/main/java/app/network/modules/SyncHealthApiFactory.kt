package app.network.modules

import app.common.remote.api.health.FitSyncApi
import app.ui.helpers.ViewHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

/**
 * Koin definition body; each invoke builds a new FitSyncApi proxy from the Retrofit resolved in
 * scope.
 */
object SyncHealthApiFactory : Function2<Scope, ParametersHolder, FitSyncApi> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): FitSyncApi {
        // The cast throws unless a Retrofit is resolved.
        val retrofit = ViewHelper.resolveDependency(scope, "\$receiver", parameters, "it", Retrofit::class.java, null, null) as Retrofit
        return ModuleHolder.koinModule.run {
            retrofit.create(FitSyncApi::class.java)
        }
    }
}

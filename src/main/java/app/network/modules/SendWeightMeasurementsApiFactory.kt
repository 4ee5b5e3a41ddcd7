package app.network.modules

import app.common.remote.api.health.HealthApi
import app.ui.helpers.ViewHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

/**
 * Koin definition body; each invoke builds a new HealthApi proxy from the Retrofit
 * resolved in scope.
 */
object SendWeightMeasurementsApiFactory : Function2<Scope, ParametersHolder, HealthApi> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): HealthApi {
        val retrofit = ViewHelper.resolveDependency(scope, "\$receiver", parameters, "it", Retrofit::class.java, null, null) as Retrofit
        return ModuleHolder.koinModule.run {
            // Retrofit.create throws IllegalArgumentException if HealthApi is not an
            // interface.
            retrofit.create(HealthApi::class.java)
        }
    }
}

package app.network.modules

import app.common.remote.api.health.SendWeightMeasurements
import app.ui.helpers.ViewHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

/**
 * Koin definition body; each invoke builds a new SendWeightMeasurements proxy from the Retrofit
 * resolved in scope.
 */
object SendWeightMeasurementsApiFactory : Function2<Scope, ParametersHolder, SendWeightMeasurements> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SendWeightMeasurements {
        val retrofit = ViewHelper.resolveDependency(scope, "\$receiver", parameters, "it", Retrofit::class.java, null, null) as Retrofit
        return ModuleHolder.koinModule.run {
            // Retrofit.create throws IllegalArgumentException if SendWeightMeasurements is not an
            // interface.
            retrofit.create(SendWeightMeasurements::class.java)
        }
    }
}

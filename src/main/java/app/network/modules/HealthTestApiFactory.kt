/*
 * Koin definition body that returns a new HealthTestApi proxy, created from the Retrofit resolved
 * in the scope, on each invoke.
 */
package app.network.modules

import app.remote.api.HealthTestApi
import app.ui.helpers.ViewHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

object HealthTestApiFactory : Function2<Scope, ParametersHolder, HealthTestApi> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): HealthTestApi {
        // The cast throws ClassCastException if the resolved value is not a Retrofit.
        val retrofit = ViewHelper.resolveDependency(scope, "\$receiver", parameters, "it", Retrofit::class.java, null, null) as Retrofit
        return ModuleHolder.koinModule.run {
            retrofit.create(HealthTestApi::class.java)
        }
    }
}

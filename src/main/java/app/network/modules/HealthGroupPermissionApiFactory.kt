package app.network.modules

import app.remote.api.HealthPermissionApi
import app.ui.helpers.ViewHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

/**
 * Koin definition body; each invoke builds a new HealthPermissionApi proxy from the Retrofit
 * resolved in scope.
 */
object HealthGroupPermissionApiFactory : Function2<Scope, ParametersHolder, HealthPermissionApi> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): HealthPermissionApi {
        // The cast throws at runtime if the resolved dependency is not a Retrofit.
        val retrofit = ViewHelper.resolveDependency(scope, "\$receiver", parameters, "it", Retrofit::class.java, null, null) as Retrofit
        return ModuleHolder.koinModule.run {
            retrofit.create(HealthPermissionApi::class.java)
        }
    }
}

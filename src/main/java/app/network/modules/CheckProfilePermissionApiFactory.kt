package app.network.modules

import app.common.remote.api.settings.PropertyPermissionApi
import app.ui.helpers.ViewHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

/**
 * Koin definition body; each invoke builds a new PropertyPermissionApi proxy from the Retrofit
 * resolved in scope.
 */
object CheckProfilePermissionApiFactory : Function2<Scope, ParametersHolder, PropertyPermissionApi> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PropertyPermissionApi {
        // The cast throws at runtime if the resolved dependency is not a Retrofit.
        val retrofit = ViewHelper.resolveDependency(scope, "\$receiver", parameters, "it", Retrofit::class.java, null, null) as Retrofit
        return ModuleHolder.koinModule.run {
            retrofit.create(PropertyPermissionApi::class.java)
        }
    }
}

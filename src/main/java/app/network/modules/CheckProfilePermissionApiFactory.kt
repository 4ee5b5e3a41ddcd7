package app.network.modules

import app.common.remote.api.settings.CheckProfilePermissionApi
import app.ui.helpers.ViewHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

/**
 * Koin definition body; each invoke builds a new CheckProfilePermissionApi proxy from the Retrofit
 * resolved in scope.
 */
object CheckProfilePermissionApiFactory : Function2<Scope, ParametersHolder, CheckProfilePermissionApi> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CheckProfilePermissionApi {
        // The cast throws at runtime if the resolved dependency is not a Retrofit.
        val retrofit = ViewHelper.resolveDependency(scope, "\$receiver", parameters, "it", Retrofit::class.java, null, null) as Retrofit
        return ModuleHolder.koinModule.run {
            retrofit.create(CheckProfilePermissionApi::class.java)
        }
    }
}

/*
 * Koin definition body that builds a new LogoutApi proxy on each invoke from the Retrofit the
 * scope provides.
 */
package app.network.modules

import app.remote.api.LogoutApi
import app.ui.helpers.ViewHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

object LogoutApiFactory : Function2<Scope, ParametersHolder, LogoutApi> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): LogoutApi {
        val retrofit = ViewHelper.resolveDependency(scope, "\$receiver", parameters, "it", Retrofit::class.java, null, null) as Retrofit
        return ModuleHolder.koinModule.run {
            // run yields this proxy, which becomes the definition's result.
            retrofit.create(LogoutApi::class.java)
        }
    }
}

/*
 * Koin definition body that resolves the scope's Retrofit and returns a freshly created
 * RegisterTokenApi proxy every time it is invoked.
 */
package app.network.modules

import app.remote.api.RegisterTokenApi
import app.ui.helpers.ViewHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

object RegisterTokenApiFactory : Function2<Scope, ParametersHolder, RegisterTokenApi> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): RegisterTokenApi {
        // The cast throws ClassCastException if the resolved value is not a Retrofit.
        val retrofit = ViewHelper.resolveDependency(scope, "\$receiver", parameters, "it", Retrofit::class.java, null, null) as Retrofit
        return ModuleHolder.koinModule.run {
            retrofit.create(RegisterTokenApi::class.java)
        }
    }
}

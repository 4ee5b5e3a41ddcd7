/*
 * Koin definition body that resolves the scope's Retrofit and returns a newly created
 * ChangePasswordApi proxy on each invoke; parameters are only forwarded to the lookup.
 */
package app.network.modules

import app.remote.api.ChangePasswordApi
import app.ui.helpers.ViewHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

object ChangePasswordApiFactory : Function2<Scope, ParametersHolder, ChangePasswordApi> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ChangePasswordApi {
        // The cast throws ClassCastException if the resolved value is not a Retrofit.
        val retrofit = ViewHelper.resolveDependency(scope, "\$receiver", parameters, "it", Retrofit::class.java, null, null) as Retrofit
        return ModuleHolder.koinModule.run {
            retrofit.create(ChangePasswordApi::class.java)
        }
    }
}

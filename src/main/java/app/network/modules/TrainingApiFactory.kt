/*
 * Koin definition body that gets the scope's Retrofit and returns a newly created TrainingApi
 * proxy each time it is invoked.
 */
package app.network.modules

import app.common.remote.api.training.TrainingApi
import app.ui.helpers.ViewHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

object TrainingApiFactory : Function2<Scope, ParametersHolder, TrainingApi> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): TrainingApi {
        // The cast throws ClassCastException if the resolved value is not a Retrofit.
        val retrofit = ViewHelper.resolveDependency(scope, "\$receiver", parameters, "it", Retrofit::class.java, null, null) as Retrofit
        return ModuleHolder.koinModule.run {
            retrofit.create(TrainingApi::class.java)
        }
    }
}

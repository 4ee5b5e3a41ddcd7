package app.network.modules

import app.remote.api.ScheduleTaskApi
import app.ui.helpers.ViewHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

/**
 * Koin definition body; each invoke builds a new ScheduleTaskApi proxy from the Retrofit resolved
 * in scope.
 */
object TaskServiceApiFactory : Function2<Scope, ParametersHolder, ScheduleTaskApi> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ScheduleTaskApi {
        // The cast throws unless a Retrofit is resolved.
        val retrofit = ViewHelper.resolveDependency(scope, "\$receiver", parameters, "it", Retrofit::class.java, null, null) as Retrofit
        return ModuleHolder.koinModule.run {
            retrofit.create(ScheduleTaskApi::class.java)
        }
    }
}

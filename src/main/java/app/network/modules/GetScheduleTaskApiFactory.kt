package app.network.modules

import app.common.remote.api.home.GetSheduleTaskApi
import app.ui.helpers.ViewHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

/**
 * Koin definition body; each invoke builds a new GetSheduleTaskApi proxy from the Retrofit
 * resolved in scope.
 */
object GetScheduleTaskApiFactory : Function2<Scope, ParametersHolder, GetSheduleTaskApi> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetSheduleTaskApi {
        // The cast throws if the resolved dependency is not a Retrofit instance.
        val retrofit = ViewHelper.resolveDependency(scope, "\$receiver", parameters, "it", Retrofit::class.java, null, null) as Retrofit
        return ModuleHolder.koinModule.run {
            retrofit.create(GetSheduleTaskApi::class.java)
        }
    }
}

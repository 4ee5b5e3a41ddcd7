package app.network.modules

import app.common.remote.api.booking.AssignFavoriteActivitiesApi
import app.ui.helpers.ViewHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

/**
 * Koin definition body; each invoke builds a new AssignFavoriteActivitiesApi proxy from the
 * Retrofit resolved in scope.
 */
object AssignFavoriteActivitiesApiFactory : Function2<Scope, ParametersHolder, AssignFavoriteActivitiesApi> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AssignFavoriteActivitiesApi {
        // The cast throws at runtime if the resolved dependency is not a Retrofit instance.
        val retrofit = ViewHelper.resolveDependency(scope, "\$receiver", parameters, "it", Retrofit::class.java, null, null) as Retrofit
        return ModuleHolder.koinModule.run {
            retrofit.create(AssignFavoriteActivitiesApi::class.java)
        }
    }
}

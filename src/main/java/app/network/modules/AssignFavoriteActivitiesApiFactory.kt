package app.network.modules

import app.common.remote.api.booking.AssignFavoritesApi
import app.ui.helpers.ViewHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

/**
 * Koin definition body; each invoke builds a new AssignFavoritesApi proxy from the
 * Retrofit resolved in scope.
 */
object AssignFavoriteActivitiesApiFactory : Function2<Scope, ParametersHolder, AssignFavoritesApi> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AssignFavoritesApi {
        // The cast throws at runtime if the resolved dependency is not a Retrofit instance.
        val retrofit = ViewHelper.resolveDependency(scope, "\$receiver", parameters, "it", Retrofit::class.java, null, null) as Retrofit
        return ModuleHolder.koinModule.run {
            retrofit.create(AssignFavoritesApi::class.java)
        }
    }
}

/*
 * Koin definition body that resolves a Retrofit from the given scope and creates a new
 * FavoriteActivitiesApi proxy on every invoke, with no caching of its own.
 */
package app.network.modules

import app.common.remote.api.booking.FavoriteActivitiesApi
import app.ui.helpers.ViewHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

object FavoriteActivitiesApiFactory : Function2<Scope, ParametersHolder, FavoriteActivitiesApi> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): FavoriteActivitiesApi {
        // Resolution happens before proxy creation, so a missing or mistyped Retrofit fails first.
        val retrofit = ViewHelper.resolveDependency(scope, "\$receiver", parameters, "it", Retrofit::class.java, null, null) as Retrofit
        return ModuleHolder.koinModule.run {
            retrofit.create(FavoriteActivitiesApi::class.java)
        }
    }
}

/*
 * Koin definition lambda that builds an AssignFavoriteActivitiesRepository from the scope's
 * Context and AssignFavoritesApi; passed parameters are ignored.
 */
package app.di2

import android.content.Context
import app.common.remote.api.booking.AssignFavoritesApi
import app.repository.booking.AssignFavoriteActivitiesRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val PlaceApiDefinition = { scope: Scope, _: ParametersHolder ->
    AssignFavoriteActivitiesRepository(scope.get<Context>(), scope.get<AssignFavoritesApi>())
}

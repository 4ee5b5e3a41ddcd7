/*
 * Koin definition lambda that builds a FavoriteActivitiesRepository from the scope's Context and
 * FavoriteActivitiesApi, ignoring passed parameters.
 */
package app.di2

import android.content.Context
import app.common.remote.api.booking.FavoriteActivitiesApi
import app.repository.booking.FavoriteActivitiesRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val BookingApiDefinition = { scope: Scope, _: ParametersHolder ->
    FavoriteActivitiesRepository(scope.get<Context>(), scope.get<FavoriteActivitiesApi>())
}

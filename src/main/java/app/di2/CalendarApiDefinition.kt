/*
 * Koin definition lambda that builds a DeleteFavoriteActivitiesRepository from the scope's Context
 * and a BookingCancelApi; passed parameters are ignored.
 */
package app.di2

import android.content.Context
import app.common.remote.api.booking.BookingCancelApi
import app.repository.booking.DeleteFavoriteActivitiesRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val CalendarApiDefinition = { scope: Scope, _: ParametersHolder ->
    DeleteFavoriteActivitiesRepository(scope.get<Context>(), scope.get<BookingCancelApi>())
}

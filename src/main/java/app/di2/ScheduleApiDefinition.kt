/*
 * Koin definition lambda that builds a BookActivityRepository from the scope's Context and
 * BookingApi, ignoring passed parameters.
 */
package app.di2

import android.content.Context
import app.common.remote.api.booking.BookingApi
import app.repository.booking.BookActivityRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val ScheduleApiDefinition = { scope: Scope, _: ParametersHolder ->
    BookActivityRepository(scope.get<Context>(), scope.get<BookingApi>())
}

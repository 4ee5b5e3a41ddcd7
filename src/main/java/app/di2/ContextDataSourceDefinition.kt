/*
 * Koin definition lambda that builds a CalendarAppRepository from the scope's Context and
 * CalendarApi, ignoring passed parameters.
 */
package app.di2

import android.content.Context
import app.common.remote.api.booking.CalendarApi
import app.repository.booking.CalendarAppRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val ContextDataSourceDefinition = { scope: Scope, _: ParametersHolder ->
    CalendarAppRepository(
        scope.get<Context>(),
        scope.get<CalendarApi>()
    )
}

/*
 * Koin definition lambda that builds a ValidateAccessRepository from Context, LoginRepository and
 * BookingActionApi. LoginRepository must therefore also be resolvable from the same scope.
 */
package app.di2

import android.content.Context
import app.common.remote.api.booking.BookingActionApi
import app.repository.LoginRepository
import app.repository.booking.ValidateAccessRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val NotificationDefinition = { scope: Scope, _: ParametersHolder ->
    ValidateAccessRepository(
        scope.get<Context>(),
        scope.get<LoginRepository>(),
        scope.get<BookingActionApi>(),
    )
}

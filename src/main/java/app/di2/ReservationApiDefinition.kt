/*
 * Koin definition lambda that builds a DeleteBookingRepository from the scope's Context and a
 * JsonBookingApi, ignoring passed parameters.
 */
package app.di2

import android.content.Context
import app.common.remote.api.booking.JsonBookingApi
import app.repository.booking.DeleteBookingRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val ReservationApiDefinition = { scope: Scope, _: ParametersHolder ->
    DeleteBookingRepository(scope.get<Context>(), scope.get<JsonBookingApi>())
}

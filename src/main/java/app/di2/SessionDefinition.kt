/*
 * Koin definition lambda that builds a ReservationHistoryRepository from the scope's Context,
 * ReservationHistoryApi and LoginPreferences; passed parameters are ignored.
 */
package app.di2

import android.content.Context
import app.preferences.LoginPreferences
import app.common.remote.api.booking.ReservationHistoryApi
import app.repository.booking.ReservationHistoryRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val SessionDefinition = { scope: Scope, _: ParametersHolder ->
    ReservationHistoryRepository(scope.get<Context>(), scope.get<ReservationHistoryApi>(), scope.get<LoginPreferences>())
}

/*
 * Koin definition lambda that builds a SettingsViewModel from the scope's SettingsRepository
 * alone.
 */
package app.di2

import app.booking.viewmodel.SettingsViewModel
import app.repository.SettingsRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val ReservationRepositoryDefinition = { scope: Scope, _: ParametersHolder ->
    SettingsViewModel(scope.get<SettingsRepository>())
}

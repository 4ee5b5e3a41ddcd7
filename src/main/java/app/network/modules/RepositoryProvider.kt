/*
 * Koin definition body that builds a PreferencesRepository from the login and selected-center
 * preferences in the same scope, ignoring parameters.
 */
package app.network.modules

import app.network.PreferencesRepository
import app.preferences.LoginPreferences
import app.preferences.SelectedCenterPreferences
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object RepositoryProvider : Function2<Scope, ParametersHolder, PreferencesRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PreferencesRepository {
        // Argument order matters: login preferences come first and selected-center preferences
        // second; Koin throws if either is missing.
        return PreferencesRepository(
            scope.get<LoginPreferences>(),
            scope.get<SelectedCenterPreferences>()
        )
    }
}

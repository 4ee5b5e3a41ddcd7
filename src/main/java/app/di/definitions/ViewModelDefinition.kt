/*
 * Koin factory that creates SettingsViewModel, resolving its four dependencies from the scope and
 * ignoring definition parameters.
 */
package app.di.definitions

import app.settings.viewmodel.SettingsViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val ViewModelDefinition: (Scope, DefinitionParameters) -> SettingsViewModel = { scope, _ ->
    SettingsViewModel(
        versionPreferences = scope.get(),
        basculeConfigRepository = scope.get(),
        logoutRepository = scope.get(),
        settingsRepository = scope.get()
    )
}

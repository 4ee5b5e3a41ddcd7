/*
 * Koin factory that builds VersionPreferences from one scope-resolved dependency, ignoring
 * definition parameters.
 */
package app.di.definitions

import app.preferences.VersionPreferences
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val ContextDefinition: (Scope, DefinitionParameters) -> VersionPreferences = { scope, _ ->
    VersionPreferences(scope.get())
}

/*
 * Koin factory that creates a LogoutRepository and ignores any definition parameters.
 */
package app.di.definitions

import app.repository.LogoutRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val RepositoryDefinition: (Scope, DefinitionParameters) -> LogoutRepository = { scope, _ ->
    LogoutRepository(
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get()
    )
}

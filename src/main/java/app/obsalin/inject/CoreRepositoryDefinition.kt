/*
 * Koin definition that builds an ObsaLinRepository, resolving its context, login, centers and API
 * dependencies from the current scope. The definition parameters are ignored.
 */
package app.obsalin.inject

import app.repository.obsalin.ObsaLinRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object CoreRepositoryDefinition {
    val instance: (Scope, DefinitionParameters) -> ObsaLinRepository = { scope, _ ->
            ObsaLinRepository(
                    context = scope.get(),
                    loginRepository = scope.get(),
                    centersRepository = scope.get(),
                    obsaLinApi = scope.get()
            )
        }
}

/*
 * Koin definition that builds ObsaLinViewModel from a repository and a workout resume repository,
 * both resolved from the scope. The definition parameters are unused.
 */
package app.obsalin.inject

import app.obsalin.viewmodel.ObsaLinViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ObsaLinViewModelDefinition {
    val instance: (Scope, DefinitionParameters) -> ObsaLinViewModel = { scope, _ ->
            ObsaLinViewModel(
                    repository = scope.get(),
                    workoutResumeRepository = scope.get()
            )
        }
}

/*
 * Koin definition that builds a WorkoutDetailsViewModel by resolving both constructor arguments by
 * type from the current scope; the definition parameters are not read.
 */
package app.training.di

import app.training.viewmodel.WorkoutDetailsViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ServiceDefinition : (Scope, DefinitionParameters) -> WorkoutDetailsViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): WorkoutDetailsViewModel {
        return WorkoutDetailsViewModel(
                scope.get(),
                scope.get()
        )
    }
}

/*
 * Koin definition that builds a WorkoutViewModel from two dependencies resolved by type from the
 * scope, ignoring the definition parameters.
 */
package app.training.di

import app.training.viewmodel.WorkoutViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ViewModelDefinition : (Scope, DefinitionParameters) -> WorkoutViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): WorkoutViewModel {
        return WorkoutViewModel(
                scope.get(),
                scope.get()
        )
    }
}

/*
 * Koin definition that builds a TrainingRepository from four dependencies resolved by type from
 * the scope; it is registered as a factory, so each lookup gets a new repository.
 */
package app.training.di

import f.a.d.a.training.TrainingRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object TrainingDataDefinition : (Scope, DefinitionParameters) -> TrainingRepository {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): TrainingRepository {
        return TrainingRepository(
                scope.get(),
                scope.get(),
                scope.get(),
                scope.get()
        )
    }
}

/*
 * Koin definition that builds a SessionsTrainingViewModel from a single dependency resolved from
 * the scope; the definition parameters are not read.
 */
package app.training.di

import app.training.viewmodel.SessionsTrainingViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object UseCaseDefinition : (Scope, DefinitionParameters) -> SessionsTrainingViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SessionsTrainingViewModel {
        return SessionsTrainingViewModel(
                scope.get()
        )
    }
}

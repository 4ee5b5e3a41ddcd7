/*
 * Builds an InductionFormViewModel for Koin by resolving its three collaborators from the given
 * scope. The definition parameters are ignored, so callers cannot pass per-instance values.
 */
package app.questionnaire.di

import app.data.questionnaire.InductionQuestionnaireRepository
import app.repository.settings.CheckPropertyPermissionRepository
import app.preferences.InductionAssistantPreferences
import app.questionnaire.viewmodel.InductionFormViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object AssistantViewModelDefinition : (Scope, DefinitionParameters) -> InductionFormViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters): InductionFormViewModel {
        // Arguments are positional and must keep constructor order: preferences, permission
        // repository, then questionnaire repository. Any type that is not registered makes get
        // throw when the view model is requested.
        return InductionFormViewModel(
                scope.get(InductionAssistantPreferences::class, null, null),
                scope.get(CheckPropertyPermissionRepository::class, null, null),
                scope.get(InductionQuestionnaireRepository::class, null, null)
        )
    }
}

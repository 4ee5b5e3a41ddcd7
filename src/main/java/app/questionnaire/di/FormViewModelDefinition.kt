/*
 * Builds SelectQuestionnairesViewModel from the scope's LoginRepository and
 * QuestionnaireRepository, and ignores the definition parameters.
 */
package app.questionnaire.di

import app.repository.LoginRepository
import app.data.questionnaire.QuestionnaireRepository
import app.questionnaire.viewmodel.SelectQuestionnairesViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object FormViewModelDefinition : (Scope, DefinitionParameters) -> SelectQuestionnairesViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters): SelectQuestionnairesViewModel {
        // The arguments are positional, so their order must match the view model's constructor:
        // login repository first, then questionnaire repository.
        return SelectQuestionnairesViewModel(
                scope.get(LoginRepository::class, null, null),
                scope.get(QuestionnaireRepository::class, null, null)
        )
    }
}

/*
 * Supplies FormSubmitViewModel with a QuestionnaireRepository taken from the scope; params are
 * unused.
 */
package app.questionnaire.di

import app.data.questionnaire.QuestionnaireRepository
import app.questionnaire.viewmodel.FormSubmitViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object FormSubmitViewModelDefinition : (Scope, DefinitionParameters) -> FormSubmitViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters): FormSubmitViewModel {
        // QuestionnaireRepository is registered as a factory, so each view model gets a fresh
        // repository.
        return FormSubmitViewModel(
                scope.get(QuestionnaireRepository::class, null, null)
        )
    }
}

/*
 * Creates an InductionQuestionnaireRepository from the scope's Context and FormsApi, and ignores
 * the definition parameters.
 */
package app.questionnaire.di

import android.content.Context
import app.data.questionnaire.InductionQuestionnaireRepository
import app.remote.api.questionnaire.FormsApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ContextRepositoryDefinition : (Scope, DefinitionParameters) -> InductionQuestionnaireRepository {
    override fun invoke(scope: Scope, params: DefinitionParameters): InductionQuestionnaireRepository {
        // The module registers this as a factory, so every resolution builds a new repository
        // instead of sharing one.
        return InductionQuestionnaireRepository(
                scope.get(Context::class, null, null),
                scope.get(FormsApi::class, null, null))
    }
}

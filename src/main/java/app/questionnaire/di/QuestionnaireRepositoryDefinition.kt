package app.questionnaire.di

import android.content.Context
import app.repository.LoginRepository
import app.repository.SettingsRepository
import app.data.questionnaire.QuestionnaireRepository
import app.remote.api.questionnaire.QuestionnaireApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Builds QuestionnaireRepository from four dependencies resolved in the current scope, ignoring
 * definition parameters; the module exposes it as a factory.
 */
object QuestionnaireRepositoryDefinition : (Scope, DefinitionParameters) -> QuestionnaireRepository {
    override fun invoke(scope: Scope, params: DefinitionParameters): QuestionnaireRepository {
        // Named arguments tie each dependency to its parameter, so reordering these lines changes
        // nothing. All four types must be registered in a loaded module, or get throws at
        // resolution.
        return QuestionnaireRepository(
                context = scope.get(Context::class, null, null),
                questionnaireApi = scope.get(QuestionnaireApi::class, null, null),
                loginRepository = scope.get(LoginRepository::class, null, null),
                settingsRepository = scope.get(SettingsRepository::class, null, null)
        )
    }
}

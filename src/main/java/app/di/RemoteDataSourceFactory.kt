/*
 * A Koin definition function that creates an AssistantProgressRepository, resolving its context,
 * login preferences and assistant progress API from the scope; the definition parameters are
 * unused.
 */
package app.di

import app.repository.assistant.AssistantProgressRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object RemoteDataSourceFactory :
    Function2<Scope, DefinitionParameters, AssistantProgressRepository> {

    override fun invoke(
        p1: Scope,
        p2: DefinitionParameters
    ): AssistantProgressRepository = AssistantProgressRepository(
        context = p1.get(),
        loginPreferences = p1.get(),
        assistantProgressApi = p1.get()
    )
}

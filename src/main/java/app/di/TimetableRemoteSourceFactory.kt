/*
 * Builds a ScopeRepository for Koin from a context, an API and login preferences resolved in the
 * scope; parameters go unused.
 */
package app.di

import app.repository.scope.ScopeRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object TimetableRemoteSourceFactory :
    Function2<Scope, DefinitionParameters, ScopeRepository> {

    override fun invoke(p1: Scope, p2: DefinitionParameters): ScopeRepository = ScopeRepository(
        context = p1.get(),
        api = p1.get(),
        loginPreferences = p1.get()
    )
}

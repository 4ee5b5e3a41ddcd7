package app.di

import app.repository.DiaryActivityRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object BookingRemoteSourceFactory :
    Function2<Scope, DefinitionParameters, DiaryActivityRepository> {

    /**
     * Builds the diary activity repository from the scope's context, API and login preferences.
     */
    override fun invoke(p1: Scope, p2: DefinitionParameters): DiaryActivityRepository =
        DiaryActivityRepository(
            context = p1.get(),
            api = p1.get(),
            loginPreferences = p1.get(),
        )
}

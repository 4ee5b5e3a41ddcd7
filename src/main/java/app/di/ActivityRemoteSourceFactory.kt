/*
 * Creates a CurrentWeightRepository from three dependencies that the Koin scope resolves by type:
 * a context, an API and login preferences; parameters go unused.
 */
package app.di

import com.app.data.repository.weight.CurrentWeightRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ActivityRemoteSourceFactory :
    Function2<Scope, DefinitionParameters, CurrentWeightRepository> {

    override fun invoke(p1: Scope, p2: DefinitionParameters): CurrentWeightRepository =
        CurrentWeightRepository(
            context = p1.get(),
            api = p1.get(),
            loginPreferences = p1.get(),
        )
}

/*
 * Builds a LaunchViewModel for Koin by taking each of its four repositories from the resolving
 * scope, and ignores the definition parameters.
 */
package app.launch.di

import app.launch.viewmodel.LaunchViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object LaunchViewModelFactory : Function2<Scope, DefinitionParameters, LaunchViewModel> {
    override operator fun invoke(scope: Scope, params: DefinitionParameters): LaunchViewModel {
        return LaunchViewModel(
            loginRepository = scope.get(),
            listCentersRepositoryImpl = scope.get(),
            settingsRepository = scope.get(),
            logoutRepository = scope.get()
        )
    }
}

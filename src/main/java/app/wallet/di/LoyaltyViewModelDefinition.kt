/*
 * Koin definition that builds a LoginViewModel, taking all three constructor arguments from the
 * scope by type.
 */
package app.wallet.di

import app.wallet.viewmodel.LoginViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object LoyaltyViewModelDefinition : Function2<Scope, DefinitionParameters, LoginViewModel> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): LoginViewModel {
        return LoginViewModel(p1.get(), p1.get(), p1.get())
    }
}

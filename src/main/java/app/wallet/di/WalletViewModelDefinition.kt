/*
 * Koin definition that builds a LoyaltyViewModel, taking all three constructor arguments from the
 * scope by type.
 */
package app.wallet.di

import app.wallet.viewmodel.LoyaltyViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object WalletViewModelDefinition : Function2<Scope, DefinitionParameters, LoyaltyViewModel> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): LoyaltyViewModel {
        return LoyaltyViewModel(p1.get(), p1.get(), p1.get())
    }
}

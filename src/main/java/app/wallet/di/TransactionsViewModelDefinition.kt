/*
 * Koin definition that builds a SettingsViewModel, taking its single constructor argument from the
 * scope by type.
 */
package app.wallet.di

import app.wallet.viewmodel.SettingsViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object TransactionsViewModelDefinition : Function2<Scope, DefinitionParameters, SettingsViewModel> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): SettingsViewModel {
        return SettingsViewModel(p1.get())
    }
}

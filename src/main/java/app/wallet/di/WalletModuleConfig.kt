/*
 * Registers the wallet feature's Koin definitions in a module. Two repository definitions are
 * added as factories, so each lookup gets a new instance. The other four are added as view model
 * definitions.
 */
package app.wallet.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

object WalletModuleConfig : (Module) -> Unit {
    override fun invoke(wallet_config: Module) {
        // Repositories are plain factories; the rest are registered as view models
        wallet_config.factory(definition = PaymentsServiceDefinition)
        wallet_config.factory(definition = WalletServiceDefinition)
        wallet_config.viewModel(definition = TransactionsViewModelDefinition)
        wallet_config.viewModel(definition = WalletViewModelDefinition)
        wallet_config.viewModel(definition = SubscriptionViewModelDefinition)
        wallet_config.viewModel(definition = LoyaltyViewModelDefinition)
    }
}

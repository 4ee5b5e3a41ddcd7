/*
 * Koin definition that builds a WalletRepository, taking both constructor arguments from the scope
 * by type.
 */
package app.wallet.di

import app.wallet.repository.WalletRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object WalletServiceDefinition : Function2<Scope, DefinitionParameters, WalletRepository> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): WalletRepository {
        return WalletRepository(p1.get(), p1.get())
    }
}

/*
 * Koin definition that builds a LoyaltyRepository, taking all three constructor arguments from the
 * scope by type.
 */
package app.wallet.di

import app.repository.loyalty.LoyaltyRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object PaymentsServiceDefinition : Function2<Scope, DefinitionParameters, LoyaltyRepository> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): LoyaltyRepository {
        return LoyaltyRepository(p1.get(), p1.get(), p1.get())
    }
}

/*
 * Koin definition that builds a PlansCreditsViewModel, taking its single constructor argument from
 * the scope by type.
 */
package app.wallet.di

import app.wallet.viewmodel.PlansCreditsViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SubscriptionViewModelDefinition : Function2<Scope, DefinitionParameters, PlansCreditsViewModel> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): PlansCreditsViewModel {
        return PlansCreditsViewModel(p1.get())
    }
}

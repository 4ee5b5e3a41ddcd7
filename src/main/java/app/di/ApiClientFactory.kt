/*
 * Constructs a DietTodayViewModel whose diet repository is resolved from the passed Koin scope;
 * the definition parameters play no part.
 */
package app.di

import app.center.viewmodel.DietTodayViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ApiClientFactory :
    Function2<Scope, DefinitionParameters, DietTodayViewModel> {
    override fun invoke(
        p1: Scope,
        p2: DefinitionParameters
    ): DietTodayViewModel = DietTodayViewModel(
        dietRepository = p1.get()
    )
}

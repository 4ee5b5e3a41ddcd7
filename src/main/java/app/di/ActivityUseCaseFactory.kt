/*
 * Supplies an AdsViewModel as a Koin definition function, taking its ads repository from the scope
 * and ignoring parameters.
 */
package app.di

import app.diary.viewmodel.AdsViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ActivityUseCaseFactory :
    Function2<Scope, DefinitionParameters, AdsViewModel> {

    override fun invoke(p1: Scope, p2: DefinitionParameters): AdsViewModel = AdsViewModel(
        adsRepository = p1.get()
    )
}

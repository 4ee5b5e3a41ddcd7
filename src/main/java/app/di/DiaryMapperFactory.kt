/*
 * Builds a LastWeightViewModel for Koin, handing it a current-weight repository resolved from the
 * scope; parameters are left unused.
 */
package app.di

import app.diary.viewmodel.LastWeightViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object DiaryMapperFactory :
    Function2<Scope, DefinitionParameters, LastWeightViewModel> {

    override fun invoke(
        p1: Scope,
        p2: DefinitionParameters
    ): LastWeightViewModel = LastWeightViewModel(
        currentWeightRepository = p1.get()
    )
}

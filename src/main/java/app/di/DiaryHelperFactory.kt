/*
 * Returns a new SimpleViewModel on each call; it needs nothing from the Koin scope or the
 * parameters.
 */
package app.di

import app.diary.viewmodel.SimpleViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object DiaryHelperFactory :
    Function2<Scope, DefinitionParameters, SimpleViewModel> {

    override fun invoke(p1: Scope, p2: DefinitionParameters): SimpleViewModel =
        SimpleViewModel()
}

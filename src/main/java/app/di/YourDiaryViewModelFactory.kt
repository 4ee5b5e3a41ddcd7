/*
 * Creates a YourDiaryViewModel, passing it whatever the Koin scope resolves for the
 * getSheduleTaskRepository argument; parameters are ignored.
 */
package app.di

import app.diary.viewmodel.YourDiaryViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object YourDiaryViewModelFactory :
    Function2<Scope, DefinitionParameters, YourDiaryViewModel> {

    override fun invoke(p1: Scope, p2: DefinitionParameters): YourDiaryViewModel = YourDiaryViewModel(
        getSheduleTaskRepository = p1.get(),
    )
}

/*
 * Builds a MainDiaryViewModel from the settings repository and the notification push repository
 * found in the Koin scope; parameters are ignored.
 */
package app.di

import app.diary.viewmodel.MainDiaryViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ScheduleViewModelFactory :
    Function2<Scope, DefinitionParameters, MainDiaryViewModel> {

    override fun invoke(p1: Scope, p2: DefinitionParameters): MainDiaryViewModel = MainDiaryViewModel(
        settingsRepository = p1.get(),
        notificationPushRepositoryImpl = p1.get()
    )
}

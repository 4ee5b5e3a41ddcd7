/*
 * Builds a YourAssistantViewModel from three dependencies resolved in the Koin scope: induction
 * assistant preferences, the center repository and the assistant progress data repository;
 * parameters are ignored.
 */
package app.di

import app.diary.viewmodel.YourAssistantViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object DiaryScreenViewModelFactory :
    Function2<Scope, DefinitionParameters, YourAssistantViewModel> {

    override fun invoke(p1: Scope, p2: DefinitionParameters): YourAssistantViewModel =
        YourAssistantViewModel(
            inductionAssistantPreferences = p1.get(),
            centerRepository = p1.get(),
            assistantProgressDataRepository = p1.get(),
        )
}

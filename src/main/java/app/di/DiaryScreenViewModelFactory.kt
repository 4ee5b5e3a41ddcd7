package app.di

import app.diary.viewmodel.AssistantViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object DiaryScreenViewModelFactory :
    Function2<Scope, DefinitionParameters, AssistantViewModel> {

    /**
     * All three dependencies must already be resolvable in the scope or get() throws.
     */
    override fun invoke(p1: Scope, p2: DefinitionParameters): AssistantViewModel =
        AssistantViewModel(
            inductionAssistantPreferences = p1.get(),
            listCentersRepository = p1.get(),
            assistantProgressRepository = p1.get(),
        )
}

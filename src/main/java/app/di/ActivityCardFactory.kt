/*
 * Builds a TrainingPlanViewModel for Koin, resolving its workout resume and settings repositories
 * from the given scope; the definition parameters are ignored.
 */
package app.di

import app.diary.viewmodel.TrainingPlanViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ActivityCardFactory :
    Function2<Scope, DefinitionParameters, TrainingPlanViewModel> {

    override fun invoke(p1: Scope, p2: DefinitionParameters): TrainingPlanViewModel =
        TrainingPlanViewModel(
            workoutResumeRepository = p1.get(),
            settingsRepository = p1.get()
        )
}

/*
 * Registers the training feature's bindings on a Koin module: a factory for TrainingRepository and
 * three view models, each built by a separate definition object that resolves its constructor
 * arguments from the scope.
 */
package app.training.di

import f.a.d.a.training.TrainingRepository
import app.training.viewmodel.SessionsTrainingViewModel
import app.training.viewmodel.WorkoutDetailsViewModel
import app.training.viewmodel.WorkoutViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

object TrainingModuleDefinition : (Module) -> Unit {
    override operator fun invoke(koinModule: Module) {
        // A factory binding creates a fresh repository on every resolution instead of sharing a
        // single instance.
        koinModule.factory<TrainingRepository>(definition = TrainingDataDefinition)
        koinModule.viewModel<SessionsTrainingViewModel>(definition = UseCaseDefinition)
        koinModule.viewModel<WorkoutViewModel>(definition = ViewModelDefinition)
        koinModule.viewModel<WorkoutDetailsViewModel>(definition = ServiceDefinition)
    }
}

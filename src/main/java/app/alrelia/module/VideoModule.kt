/*
 * Koin module. The repository is a factory, so each get() builds a new VirtualRepositoryImpl. Both
 * view models come from Koin's viewModel DSL, and DalvoTixViewModel resolves all four of its
 * arguments from the container.
 */
package app.alrelia.module

import app.repository.VirtualRepositoryImpl
import app.dalvotix.viewmodel.ProgressViewModel
import app.dalvotix.viewmodel.DalvoTixViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val videoModule = module {
    factory {
        VirtualRepositoryImpl(
            context = get(),
            virtualApi = get()
        )
    }
    viewModel {
        DalvoTixViewModel(
            context = get(),
            loginRepository = get(),
            centersRepository = get(),
            virtualRepository = get()
        )
    }
    viewModel { ProgressViewModel() }
}

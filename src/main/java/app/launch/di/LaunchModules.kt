/*
 * Registers the launch screen's view model with Koin through a shared factory object.
 */
package app.launch.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

object LaunchModules {
    val koinModule = module {
        viewModel(definition = LaunchViewModelFactory)
    }
}

/*
 * Registers a Koin module whose only definition builds ExternalActivityViewModel from an injected
 * repository.
 */
package app.zenvitro.module

import app.zenvitro.viewmodel.ExternalActivityViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

object ExternalActivityModule {
    val module = module {
        // get() supplies the TaskServiceRepository.
        viewModel { ExternalActivityViewModel(get()) }
    }
}

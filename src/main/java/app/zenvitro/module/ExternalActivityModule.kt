package app.zenvitro.module

import app.zenvitro.viewmodel.ExternalActivityViewModel
import org.koin.dsl.module

object ExternalActivityModule {
    val module = module {
        // A factory, so every injection gets a new view model; get() supplies the
        // TaskServiceRepository.
        factory { ExternalActivityViewModel(get()) }
    }
}

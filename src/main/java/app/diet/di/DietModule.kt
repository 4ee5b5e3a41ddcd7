package app.diet.di

import app.diet.validation.DietLOPDViewModel
import app.diet.validation.DietViewModel
import app.repository.DietRepository
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val dietModule = module {
    // A new repository is built on each request, so the two view models below never share one
    // instance.
    factory { DietRepository(context = get(), api = get()) }
    viewModel { DietViewModel(settingsRepository = get(), repository = get()) }
    viewModel { DietLOPDViewModel(repository = get(), settingRepository = get()) }
}

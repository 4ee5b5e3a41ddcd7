/*
 * Koin module for the diet screens. It declares how the repository and three view models get their
 * dependencies, which Koin resolves by type through `get()`.
 */
package app.diet.di

import app.center.viewmodel.DietTodayViewModel
import app.diet.validation.DietLOPDViewModel
import app.diet.validation.DietViewModel
import app.repository.DietRepository
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val dietModule = module {
    // Because this is a `factory`, a new DietRepository is built each time one is injected, so
    // each view model below holds its own instance.
    factory { DietRepository(context = get(), dietApi = get()) }
    viewModel { DietViewModel(settings = get(), dietRepository = get()) }
    viewModel { DietLOPDViewModel(dietRepository = get(), settingsRepository = get()) }
    viewModel { DietTodayViewModel(dietRepository = get()) }
}

/*
 * Registers the polls repository as a factory, built anew per request, and the polls view model.
 */
package app.di

import app.repository.polls.PollsRepositoryImpl
import app.diary.viewmodel.PollsViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val serviceModule = module {
    factory { PollsRepositoryImpl(
        context = get(),
        pollsApi =get(),
        settingsPreferences = get()
    ) }
    viewModel { PollsViewModel(get()) }
}

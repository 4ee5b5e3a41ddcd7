package app.di

import app.repository.polls.PollsRepository
import app.diary.viewmodel.PollsViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val serviceModule = module {
    // Named arguments keep the three injected dependencies matched to parameters regardless of
    // declaration order.
    factory { PollsRepository(
        context = get(),
        api =get(),
        preferences = get()
    ) }
    viewModel { PollsViewModel(get()) }
}

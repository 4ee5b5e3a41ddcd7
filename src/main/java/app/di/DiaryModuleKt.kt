/*
 * Registers the diary screen's repositories and view models with Koin, which resolves each get()
 * by parameter type when the object is requested.
 */
package app.di

import app.center.viewmodel.DietTodayViewModel
import com.app.data.repository.weight.CurrentWeightRepository
import app.repository.scope.ScopeRepository
import app.diary.viewmodel.YourAssistantViewModel
import app.diary.viewmodel.LastWeightViewModel
import app.diary.viewmodel.MainDiaryViewModel
import app.diary.viewmodel.SimpleViewModel
import app.diary.viewmodel.TrainingPlanViewModel
import app.diary.viewmodel.YourDiaryViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val diaryModule = module {
    // A factory builds a new instance on every request, so these repositories are not shared
    // between view models.
    factory { ScopeRepository(get(), get(), get()) }
    factory { CurrentWeightRepository(get(), get(), get()) }
    factory(definition = BookingRemoteSourceFactory)
    factory(definition = RemoteDataSourceFactory)
    factory { SimpleViewModel() }
    factory { YourDiaryViewModel(get()) }
    factory { DietTodayViewModel(get()) }
    factory { LastWeightViewModel(get()) }
    factory { YourAssistantViewModel(get(), get(), get()) }
    factory { TrainingPlanViewModel(get(), get()) }
    // Only this entry uses viewModel, so the instance is kept in the Android ViewModel store
    // rather than rebuilt for each request.
    viewModel { MainDiaryViewModel(get(), get()) }
}

package app.di

import app.center.viewmodel.DietTodayViewModel
import com.app.data.repository.weight.CurrentWeightRepository
import com.app.data.repository.weight.ScopeRepository
import com.app.data.repository.weight.WeightGoalRepository
import com.app.data.repository.weight.WeightHistoryRepository
import app.diary.viewmodel.AssistantViewModel
import app.diary.viewmodel.LastWeightViewModel
import app.diary.viewmodel.MainDiaryViewModel
import app.diary.viewmodel.SimpleViewModel
import app.diary.viewmodel.TrainingPlanViewModel
import com.app.diary.viewmodel.YourDiaryViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Every binding except MainDiaryViewModel is a factory, so each injection builds a new instance
 * and no repository state is shared between screens.
 */
val diaryModule = module {
    factory { WeightGoalRepository(get()) }
    factory { ScopeRepository(get(), get()) }
    factory { WeightHistoryRepository(get()) }
    factory { CurrentWeightRepository(get(), get()) }
    factory { SimpleViewModel() }
    factory { YourDiaryViewModel(get()) }
    factory { DietTodayViewModel() }
    factory { LastWeightViewModel(get()) }
    factory { AssistantViewModel(get(), get(), get(), get()) }
    factory { TrainingPlanViewModel(get()) }
    // Only this view model is scoped to the owner's lifecycle; the others declared with factory
    // are recreated on every get().
    viewModel { MainDiaryViewModel(get(), get()) }
}

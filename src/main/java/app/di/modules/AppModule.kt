/*
 * Declares the Koin dependency graph for the health-test screens: one repository recipe and one
 * view-model recipe per screen. Each get() resolves a constructor argument by type from whatever
 * modules are loaded with this one. Nothing here runs until the module is handed to Koin at
 * startup.
 */
package app.di.modules

import app.repository.HealthTestRepository
import app.healthtest.viewmodel.CooperTestViewModel
import app.healthtest.viewmodel.FitQuestViewModel
import app.healthtest.viewmodel.FlexibilityTestViewModel
import app.healthtest.viewmodel.GenericHealthTestViewModel
import app.healthtest.viewmodel.HealthTestStatusViewModel
import app.healthtest.viewmodel.MeasurementsViewModel
import app.healthtest.viewmodel.MicrofitViewModel
import app.healthtest.viewmodel.NutritionalAnalysisViewModel
import app.healthtest.viewmodel.ParQViewModel
import app.healthtest.viewmodel.RockportTestViewModel
import app.healthtest.viewmodel.StrengthTestViewModel
import app.healthtest.viewmodel.TracingViewModel
import app.healthtest.viewmodel.VO2TestViewModel
import app.healthtest.viewmodel.WeigingHistoryViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

object AppModule {
    val appModule = module {
        // factory builds a new repository on every resolution, so each view model that asks for
        // one gets its own instance, not a shared one.
        factory { HealthTestRepository(get(), get(), get()) }
        // viewModel entries are tied to the Android ViewModel lifecycle, so they survive
        // configuration changes. A get() with no matching registration fails only when that view
        // model is first requested.
        viewModel { HealthTestStatusViewModel(get()) }
        viewModel { WeigingHistoryViewModel(get(), get(), get()) }
        viewModel { ParQViewModel(get(), get()) }
        viewModel { TracingViewModel(get(), get()) }
        viewModel { NutritionalAnalysisViewModel(get(), get()) }
        viewModel { MicrofitViewModel(get(), get()) }
        viewModel { RockportTestViewModel(get(), get()) }
        viewModel { CooperTestViewModel(get(), get(), get()) }
        viewModel { FlexibilityTestViewModel(get(), get(), get()) }
        viewModel { MeasurementsViewModel(get(), get(), get()) }
        viewModel { VO2TestViewModel(get(), get()) }
        viewModel { StrengthTestViewModel(get(), get(), get()) }
        viewModel { GenericHealthTestViewModel(get(), get()) }
        viewModel { FitQuestViewModel() }
    }
}

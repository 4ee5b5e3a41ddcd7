/*
 * Declares the Koin bindings for the weight screens. The measurement repository is built anew on
 * each request, and the view models get their dependencies resolved by type from the graph.
 */
package health.weight.di

import app.health.repository.SendWeightMeasurementsRepository
import app.sync.fit.SyncDataFitViewModel
import app.health.weight.viewmodel.BasculeViewModel
import app.health.weight.viewmodel.WeightDetailsViewModel
import com.zalnerix.common.entities.uimodel.health.weight.WeightData
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val WeightModule = module {
    factory { SendWeightMeasurementsRepository(get(), get(), get(), get()) }

    viewModel {
        BasculeViewModel(
            get(),
            get()
        )
    }

    // Callers must pass the WeightData as a parameter when requesting this view model; the graph
    // supplies the other three arguments.
    viewModel { (weightData: WeightData) ->
        WeightDetailsViewModel(weightData, get(), get(), get())
    }

    viewModel {
        SyncDataFitViewModel(
            get(),
            get(),
            get()
        )
    }
}

/*
 * Collects the induction definitions into one Koin module. The preferences and both repositories
 * are factories, built anew on every request, and the two view models go through Koin's viewModel
 * helper.
 */
package app.induction.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

internal object InductionModule {
    /**
     * Induction assistant module
     */
    val appModule = module {
        factory(definition = ContextDefinition)
        factory(definition = BookingDefinition)
        factory(definition = BookingServiceDefinition)
        viewModel(definition = BookingViewModelDefinition)
        viewModel(definition = BookingListViewModelDefinition)
    }
}

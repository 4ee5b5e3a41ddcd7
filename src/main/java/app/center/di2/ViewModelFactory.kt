/*
 * Supplies the definition for MainCenterViewModel used by the viewModel DSL; its five constructor
 * arguments are each resolved by type through get(), so every type must be bound in a loaded
 * module.
 */
package app.center.di2

import app.center.viewmodel2.MainCenterViewModel
import org.koin.core.definition.Definition

/**
 * Definition building the main center view model.
 */
internal object ViewModelFactory {

    val instance: Definition<MainCenterViewModel> = {
        MainCenterViewModel(
                get(),
                get(),
                get(),
                get(),
                get())
    }

}

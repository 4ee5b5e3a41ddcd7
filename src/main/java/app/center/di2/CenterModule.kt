/*
 * Registers the center feature's Koin bindings: four factory definitions, each building a fresh
 * instance on every request, and one view model definition whose instance is kept per
 * ViewModelStoreOwner; each definition comes from its own factory object.
 */
package app.center.di2

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

object CenterModule {

    /**
     * Bean definitions of the center feature.
     */
    val module: Module = org.koin.dsl.module {

        /**
         * Local preferences.
         */
        factory(definition = ContextStoreFactory.instance)

        /**
         * Repositories.
         */
        factory(definition = RepositoryFactory.instance)
        factory(definition = ServiceFactory.instance)
        factory(definition = ManagerFactory.instance)

        /**
         * ViewModel.
         */
        viewModel(definition = ViewModelFactory.instance)
    }
}

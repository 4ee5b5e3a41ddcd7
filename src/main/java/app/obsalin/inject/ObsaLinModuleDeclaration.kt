/*
 * Registers the repository as a factory, so each injection gets a new instance, and registers
 * ObsaLinViewModel as a ViewModel.
 */
package app.obsalin.inject

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.ModuleDeclaration

object ObsaLinModuleDeclaration {
    val instance: ModuleDeclaration = {
        factory(definition = CoreRepositoryDefinition.instance)

        viewModel(definition = ObsaLinViewModelDefinition.instance)

    }
}

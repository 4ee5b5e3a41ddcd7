/*
 * Declares the module's contents: one ViewModel built by CentersViewModelDefinition.
 */
package app.center.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.ModuleDeclaration

internal val SelectCenterModuleBlock: ModuleDeclaration = {
    viewModel(definition = CentersViewModelDefinition)
}

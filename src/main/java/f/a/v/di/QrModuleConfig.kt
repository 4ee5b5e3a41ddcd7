/*
 * Fills a Koin module with one factory for the QR repository and two view model definitions; the
 * factory yields a new repository on each request.
 */
package f.a.v.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

object QrModuleConfig : Function1<Module, Unit> {

    override operator fun invoke(module: Module) {
        module.factory(definition = QrRepositoryDefinition)
        module.viewModel(definition = ShowQrViewModelDefinition)
        module.viewModel(definition = ReadQrViewModelDefinition)
    }
}

package f.a.v.di

import app.main.data.repository.QrRepository
import app.main.qr.viewmodel.ReadQrViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin definition for ReadQrViewModel, resolving its QrRepository from the same scope.
 */
internal object ReadQrViewModelDefinition :
    Function2<Scope, DefinitionParameters, ReadQrViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ReadQrViewModel {
        return ReadQrViewModel(scope.get(QrRepository::class, null, null))
    }
}

/*
 * Koin definition creating ReadQrViewModel around the QR repository resolved from the scope, which
 * as a factory is a fresh instance each time; definition parameters are ignored.
 */
package f.a.v.di

import app.qr.viewmodel.ReadQrViewModel
import app.repository.QrLifefitnessRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ReadQrViewModelDefinition :
    Function2<Scope, DefinitionParameters, ReadQrViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ReadQrViewModel {
        return ReadQrViewModel(scope.get(QrLifefitnessRepository::class, null, null))
    }
}

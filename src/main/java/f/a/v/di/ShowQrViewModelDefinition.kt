/*
 * Despite its name, builds a SettingsViewModel from the SettingsRepository found in the scope;
 * ShowQrFragment reads the QR URL through it.
 */
package f.a.v.di

import app.repository.SettingsRepository
import app.qr.viewmodel.SettingsViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ShowQrViewModelDefinition : Function2<Scope, DefinitionParameters, SettingsViewModel> {
  override fun invoke(scope: Scope, parameters: DefinitionParameters): SettingsViewModel = SettingsViewModel(scope.get(SettingsRepository::class, null, null))
}

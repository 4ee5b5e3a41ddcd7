/*
 * Builds the QR repository for Koin from a Context, the HeadersPostApi and the LoginRepository,
 * each resolved from the scope with no qualifier or parameters; the definition parameters passed
 * in are ignored.
 */
package f.a.v.di

import android.content.Context
import app.repository.LoginRepository
import app.repository.QrLifefitnessRepository
import app.remote.api.HeadersPostApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QrRepositoryDefinition : Function2<Scope, DefinitionParameters, QrLifefitnessRepository> {
  override fun invoke(scope: Scope, parameters: DefinitionParameters): QrLifefitnessRepository = QrLifefitnessRepository(scope.get(Context::class, null, null), scope.get(HeadersPostApi::class, null, null), scope.get(LoginRepository::class, null, null))
}

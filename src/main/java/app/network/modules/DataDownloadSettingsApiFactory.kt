package app.network.modules

import app.remote.api.GenericGetApi
import app.ui.helpers.ViewHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

/**
 * Koin definition body; each invoke builds a new GenericGetApi proxy from the Retrofit
 * resolved in scope.
 */
object DataDownloadSettingsApiFactory : Function2<Scope, ParametersHolder, GenericGetApi> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GenericGetApi {
        val retrofit = ViewHelper.resolveDependency(scope, "\$receiver", parameters, "it", Retrofit::class.java, null, null) as Retrofit
        return ModuleHolder.koinModule.run {
            // Retrofit.create throws IllegalArgumentException if the given class is not an
            // interface.
            retrofit.create(GenericGetApi::class.java)
        }
    }
}

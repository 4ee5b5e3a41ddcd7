package app.network.modules

import app.common.remote.api.settings.LanguageApi
import app.ui.helpers.ViewHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

/**
 * Koin definition body; each invoke builds a new LanguageApi proxy from the Retrofit
 * resolved in scope.
 */
object ChangeLanguageApiFactory : Function2<Scope, ParametersHolder, LanguageApi> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): LanguageApi {
        // The cast throws if the resolved dependency is not a Retrofit instance.
        val retrofit = ViewHelper.resolveDependency(scope, "\$receiver", parameters, "it", Retrofit::class.java, null, null) as Retrofit
        return ModuleHolder.koinModule.run {
            retrofit.create(LanguageApi::class.java)
        }
    }
}

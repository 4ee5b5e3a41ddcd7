/*
 * Koin definition body that returns a new HttpLoggingInterceptor on every invoke without resolving
 * anything from the scope.
 */
package app.network.modules

import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object LoggingInterceptorFactory : Function2<Scope, ParametersHolder, HttpLoggingInterceptor> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): HttpLoggingInterceptor {
        return ModuleHolder.koinModule.run {
            // BASIC logs request and response lines only, with no headers or bodies.
            HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BASIC }
        }
    }
}

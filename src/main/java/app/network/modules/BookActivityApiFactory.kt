package app.network.modules

import app.common.remote.api.booking.BookingActionApi
import app.ui.helpers.ViewHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

/**
 * Koin definition body; each invoke builds a new BookingActionApi proxy from the Retrofit resolved
 * in scope.
 */
object BookActivityApiFactory : Function2<Scope, ParametersHolder, BookingActionApi> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): BookingActionApi {
        // The cast throws if the resolved dependency is not a Retrofit instance.
        val retrofit = ViewHelper.resolveDependency(scope, "\$receiver", parameters, "it", Retrofit::class.java, null, null) as Retrofit
        return ModuleHolder.koinModule.run {
            retrofit.create(BookingActionApi::class.java)
        }
    }
}

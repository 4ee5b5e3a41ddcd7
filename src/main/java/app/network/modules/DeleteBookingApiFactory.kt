package app.network.modules

import app.common.remote.api.booking.BookingCancelApi
import app.ui.helpers.ViewHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

/**
 * Koin definition body; each invoke builds a new BookingCancelApi proxy from the Retrofit resolved
 * in scope.
 */
object DeleteBookingApiFactory : Function2<Scope, ParametersHolder, BookingCancelApi> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): BookingCancelApi {
        // The cast throws if the scope resolves something other than a Retrofit.
        val retrofit = ViewHelper.resolveDependency(scope, "\$receiver", parameters, "it", Retrofit::class.java, null, null) as Retrofit
        return ModuleHolder.koinModule.run {
            retrofit.create(BookingCancelApi::class.java)
        }
    }
}

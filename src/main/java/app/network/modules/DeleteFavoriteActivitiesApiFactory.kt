package app.network.modules

import app.common.remote.api.booking.BookingCancelApi
import app.ui.helpers.ViewHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

/**
 * Koin definition body; each invoke builds a new BookingCancelApi proxy from the
 * Retrofit resolved in scope.
 */
object DeleteFavoriteActivitiesApiFactory : Function2<Scope, ParametersHolder, BookingCancelApi> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): BookingCancelApi {
        val retrofit = ViewHelper.resolveDependency(scope, "\$receiver", parameters, "it", Retrofit::class.java, null, null) as Retrofit
        // run only wraps the call; its block result, the created proxy, is what gets returned.
        return ModuleHolder.koinModule.run {
            retrofit.create(BookingCancelApi::class.java)
        }
    }
}

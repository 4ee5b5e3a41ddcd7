package app.di2

import android.content.Context
import app.common.remote.api.booking.BookingPlacesApi
import app.repository.booking.BookingPlacesRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

//api data sources
val ApiDataSourceDefinition = { scope: Scope, _: ParametersHolder ->
    BookingPlacesRepository(scope.get<Context>(),
        scope.get<BookingPlacesApi>())
}

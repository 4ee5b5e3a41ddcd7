/*
 * Koin definition lambda that builds the ElbeMexViewModel by resolving a Context and eleven
 * repositories from the scope; the parameters holder is unused.
 */
package app.di2

import android.content.Context
import app.booking.viewmodel.ElbeMexViewModel
import app.repository.ListCentersRepository
import app.repository.LoginRepository
import app.repository.SettingsRepository
import app.repository.booking.AssignFavoriteActivitiesRepository
import app.repository.booking.BookActivityRepository
import app.repository.booking.BookingPlacesRepository
import app.repository.booking.CalendarAppRepository
import app.repository.booking.DeleteBookingRepository
import app.repository.booking.DeleteFavoriteActivitiesRepository
import app.repository.booking.FavoriteActivitiesRepository
import app.repository.booking.ValidateAccessRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Each scope.get resolves by type, so every listed repository needs a definition the scope can
 * find. Several are built by sibling lambdas in this package, such as BookingPlacesRepository in
 * ApiDataSourceDefinition, ValidateAccessRepository in NotificationDefinition and
 * DeleteBookingRepository in ReservationApiDefinition.
 */
val BookingViewModelDefinition = { scope: Scope, _: ParametersHolder ->
    ElbeMexViewModel(scope.get<Context>(),
        scope.get<CalendarAppRepository>(),
        scope.get<BookingPlacesRepository>(),
        scope.get<FavoriteActivitiesRepository>(),
        scope.get<DeleteFavoriteActivitiesRepository>(),
        scope.get<AssignFavoriteActivitiesRepository>(),
        scope.get<DeleteBookingRepository>(),
        scope.get<BookActivityRepository>(),
        scope.get<LoginRepository>(),
        scope.get<ListCentersRepository>(),
        scope.get<SettingsRepository>(),
        scope.get<ValidateAccessRepository>()
    )
}

/*
 * Koin definition lambda that builds MyReservationsViewModel from the scope's Context, three
 * preference stores and seven booking repositories, ignoring passed parameters.
 */
package app.di2

import android.content.Context
import app.booking.viewmodel.MyReservationsViewModel
import app.preferences.LoginPreferences
import app.preferences.SelectedCenterPreferences
import app.preferences.SettingsPreferences
import app.repository.booking.AssignFavoriteActivitiesRepository
import app.repository.booking.BookingPlacesRepository
import app.repository.booking.DeleteBookingRepository
import app.repository.booking.DeleteFavoriteActivitiesRepository
import app.repository.booking.FavoriteActivitiesRepository
import app.repository.booking.ReservationHistoryRepository
import app.repository.booking.ValidateAccessRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Several of these repositories are also passed to ElbeMexViewModel, and
 * ReservationHistoryRepository is built by SessionDefinition. Whether the two view models share
 * instances depends on how each definition is registered, which these lambdas do not decide.
 */
val TimetableRepositoryDefinition = { scope: Scope, _: ParametersHolder ->
    MyReservationsViewModel(scope.get<Context>(),
        scope.get<SelectedCenterPreferences>(),
        scope.get<LoginPreferences>(),
        scope.get<SettingsPreferences>(),
        scope.get<FavoriteActivitiesRepository>(),
        scope.get<DeleteBookingRepository>(),
        scope.get<ReservationHistoryRepository>(),
        scope.get<DeleteFavoriteActivitiesRepository>(),
        scope.get<AssignFavoriteActivitiesRepository>(),
        scope.get<BookingPlacesRepository>(),
        scope.get<ValidateAccessRepository>()
    )
}

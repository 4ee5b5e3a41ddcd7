package app.di2

import app.repository.booking.AssignFavoriteActivitiesRepository
import app.repository.booking.BookingPlacesRepository
import app.repository.booking.CalendarAppRepository
import app.repository.booking.DeleteBookingRepository
import app.repository.booking.DeleteFavoriteActivitiesRepository
import app.repository.booking.FavoriteActivitiesRepository
import app.repository.booking.ReservationHistoryRepository
import app.repository.booking.ValidateAccessRepository
import app.booking.viewmodel.MyReservationsViewModel
import app.booking.viewmodel.SettingsViewModel
import app.core.timetable.viewmodel.TimetableBookingViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

/**
 * Module body as a function object, so AppModule passes it straight to module().
 */
object AppModuleDefinitions : Function1<Module, Unit> {
    override fun invoke(module: Module) {
        module.apply {
            // Repositories are factories: every get() builds a new instance, nothing is shared
            // between view models.
            factory {
                CalendarAppRepository(
                    contextDataSource = get()
                )
            }
            factory {
                BookingPlacesRepository(apiDataSource = get())
            }
            factory {
                FavoriteActivitiesRepository(
                        bookingApiService = get()
                )
            }
            factory {
                DeleteFavoriteActivitiesRepository(
                    calendarApiService = get()
                )
            }
            factory {
                AssignFavoriteActivitiesRepository(
                    placeApiService = get()
                )
            }

            factory {
                DeleteBookingRepository(
                    reservationApiService = get()
                )
            }

            // Fully qualified because BookActivityRepository is not imported; the reference below
            // must match this same type.
            factory {
                app.repository.booking.BookActivityRepository(
                    scheduleApiService = get(),
                )
            }

            factory {
                ReservationHistoryRepository(
                    sessionDao = get()
                )
            }

            factory {
                ValidateAccessRepository(
                    notificationDao = get()
                )
            }

            // SettingsRepository is not declared in this module, so its definition must come from
            // another loaded module or resolution fails.
            viewModel {
                SettingsViewModel(settingsRepository = get())
            }
            // Explicit type arguments pick each repository declared above; removing any factory
            // makes this view model fail at creation.
            viewModel {
                MyReservationsViewModel(
                    calendarAppRepository = get<CalendarAppRepository>(),
                    bookingPlacesRepository = get<BookingPlacesRepository>(),
                    favoriteActivitiesRepository = get<FavoriteActivitiesRepository>(),
                    deleteFavoriteActivitiesRepository = get<DeleteFavoriteActivitiesRepository>(),
                    assignFavoriteActivitiesRepository = get<AssignFavoriteActivitiesRepository>(),
                    deleteBookingRepository = get<DeleteBookingRepository>(),
                    bookActivityRepository = get<app.repository.booking.BookActivityRepository>(),
                    reservationHistoryRepository = get<ReservationHistoryRepository>(),
                )
            }

            // Gets its own ValidateAccessRepository instance, separate from any other consumer.
            viewModel {
                TimetableBookingViewModel(
                    validateAccessRepository = get<ValidateAccessRepository>()
                )
            }
        }
    }
}

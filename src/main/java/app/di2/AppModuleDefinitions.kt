/*
 * Supplies the Koin module body as a function object. Data source, API, session and notification
 * definitions are registered as factories, so each injection creates a new instance.
 */
package app.di2

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

object AppModuleDefinitions : Function1<Module, Unit> {
    override fun invoke(module: Module) {
        module.apply {
            factory(definition = ContextDataSourceDefinition)
            factory(definition = ApiDataSourceDefinition)
            factory(definition = BookingApiDefinition)
            factory(definition = CalendarApiDefinition)
            factory(definition = PlaceApiDefinition)

            factory(definition = ReservationApiDefinition)

            factory(definition = ScheduleApiDefinition)

            factory(definition = SessionDefinition)

            factory(definition = NotificationDefinition)

            // The repository definitions and the booking definition are registered through
            // viewModel, so Koin provides them as ViewModels tied to their owner rather than as
            // fresh factory instances.
            viewModel(definition = ReservationRepositoryDefinition)
            viewModel(definition = TimetableRepositoryDefinition)

            // The timetable booking view model
            viewModel(definition = BookingViewModelDefinition)
        }
    }
}

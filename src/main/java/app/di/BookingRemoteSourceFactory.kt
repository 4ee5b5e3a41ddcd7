/*
 * Creates a ScheduleTaskRepository, pulling a context, an API and login preferences out of the
 * Koin scope; each call yields a new instance.
 */
package app.di

import app.repository.schedule.ScheduleTaskRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object BookingRemoteSourceFactory :
    Function2<Scope, DefinitionParameters, ScheduleTaskRepository> {

    override fun invoke(p1: Scope, p2: DefinitionParameters): ScheduleTaskRepository =
        ScheduleTaskRepository(
            context = p1.get(),
            api = p1.get(),
            loginPreferences = p1.get(),
        )
}

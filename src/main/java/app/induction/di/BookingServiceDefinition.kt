/*
 * Koin definition that creates a TaskServiceRepository from the scope's Context, LoginRepository
 * and ScheduleTaskApi, ignoring the definition parameters. InductionModule registers it as a
 * factory, so each lookup gets a new instance.
 */
package app.induction.di

import android.content.Context
import app.remote.api.ScheduleTaskApi
import app.repository.LoginRepository
import app.repository.TaskServiceRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object BookingServiceDefinition : Function2<Scope, DefinitionParameters, TaskServiceRepository> {
    override operator fun invoke(scope: Scope, parameters: DefinitionParameters): TaskServiceRepository = TaskServiceRepository(scope.get<Context>(), scope.get<LoginRepository>(), scope.get<ScheduleTaskApi>())
}

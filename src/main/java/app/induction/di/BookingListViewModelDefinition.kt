/*
 * Koin definition for InductionBookingDetailViewModel that pulls Context, SettingsRepository,
 * InductionAssistantRepository and TaskServiceRepository from the scope. In InductionModule, the
 * last two come from BookingDefinition and BookingServiceDefinition, and the definition parameters
 * are unused.
 */
package app.induction.di

import android.content.Context
import app.induction.viewmodels.InductionBookingDetailViewModel
import app.repository.SettingsRepository
import app.repository.TaskServiceRepository
import app.repository.inductionassistant.InductionAssistantRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object BookingListViewModelDefinition : Function2<Scope, DefinitionParameters, InductionBookingDetailViewModel> {
    override operator fun invoke(scope: Scope, parameters: DefinitionParameters): InductionBookingDetailViewModel = InductionBookingDetailViewModel(scope.get<Context>(), scope.get<SettingsRepository>(), scope.get<InductionAssistantRepository>(), scope.get<TaskServiceRepository>())
}

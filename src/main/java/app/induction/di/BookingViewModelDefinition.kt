/*
 * Koin definition for InductionAssistantListViewModel, wired with a
 * CheckPropertyPermissionRepository and an InductionAssistantRepository from the scope. Unlike the
 * detail view model it needs no Context, and its parameters are unused.
 */
package app.induction.di

import app.induction.viewmodels.InductionAssistantListViewModel
import app.repository.inductionassistant.InductionAssistantRepository
import app.repository.settings.CheckPropertyPermissionRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object BookingViewModelDefinition : Function2<Scope, DefinitionParameters, InductionAssistantListViewModel> {
    override operator fun invoke(scope: Scope, parameters: DefinitionParameters): InductionAssistantListViewModel = InductionAssistantListViewModel(scope.get<CheckPropertyPermissionRepository>(), scope.get<InductionAssistantRepository>())
}

/*
 * Koin definition that builds a new InductionAssistantRepository from the Context, LoginRepository
 * and OnboardingApi found in the scope. The passed parameters are ignored, and a missing
 * dependency makes scope.get fail.
 */
package app.induction.di

import android.content.Context
import app.common.remote.api.onboarding.OnboardingApi
import app.repository.LoginRepository
import app.repository.inductionassistant.InductionAssistantRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object BookingDefinition : Function2<Scope, DefinitionParameters, InductionAssistantRepository> {
    override operator fun invoke(scope: Scope, parameters: DefinitionParameters): InductionAssistantRepository = InductionAssistantRepository(scope.get<Context>(), scope.get<LoginRepository>(), scope.get<OnboardingApi>())
}

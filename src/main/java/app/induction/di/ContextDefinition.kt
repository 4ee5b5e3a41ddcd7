/*
 * Koin definition that wraps the scope's Context in a new InductionAssistantPreferences each time
 * it is resolved, because InductionModule registers it as a factory.
 */
package app.induction.di

import android.content.Context
import app.preferences.InductionAssistantPreferences
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ContextDefinition : Function2<Scope, DefinitionParameters, InductionAssistantPreferences> {
    override operator fun invoke(scope: Scope, parameters: DefinitionParameters): InductionAssistantPreferences = InductionAssistantPreferences(scope.get<Context>())
}

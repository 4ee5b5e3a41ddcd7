/*
 * Produces an AdsRepository by resolving a context, the ads API, center preferences and ads
 * preferences from the Koin scope, the same arguments DiaryModule's factory passes.
 */
package app.di

import app.repository.AdsRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SettingsRepositoryFactory :
    Function2<Scope, DefinitionParameters, AdsRepository> {

    override fun invoke(p1: Scope, p2: DefinitionParameters): AdsRepository = AdsRepository(
        context = p1.get(),
        adsApi = p1.get(),
        centerPreferences = p1.get(),
        adsPreferences = p1.get(),
    )
}

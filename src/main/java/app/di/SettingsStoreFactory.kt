/*
 * Creates AdsPreferences from an application context taken from the Koin scope, matching the
 * AdsPreferences entry in DiaryModule.
 */
package app.di

import app.preferences.AdsPreferences
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SettingsStoreFactory :
    Function2<Scope, DefinitionParameters, AdsPreferences> {

    override fun invoke(p1: Scope, p2: DefinitionParameters): AdsPreferences =
        AdsPreferences(appContext = p1.get())
}

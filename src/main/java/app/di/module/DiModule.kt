package app.di.module

import app.health.repository.SyncDataFitRepository
import app.preferences.holder.PreferencesHolder
import app.preferences.InfoMessagePreferences
import org.koin.dsl.module

/**
 * Every binding is a factory, so each get() builds a new instance, and the preferences and
 * repository objects are never shared between consumers.
 */
val appModule = module {
    factory { InfoMessagePreferences(get()) }
    factory { SyncDataFitRepository(get(), get(), get(), get()) }
    factory { PreferencesHolder(
        loginPreferences = get(),
        selectedCenterPreferences = get(),
        settingsPreferences = get(),
        infoMessagePreferences = get(),
        adsPreferences = get(),
        registerParsePreferences = get(),
        deviceTokenPreferences = get(),
        basculeConfigPreference = get(),
        inductionAssistantPreferences = get()
    ) }
}

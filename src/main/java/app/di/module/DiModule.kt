/*
 * Registers a Koin module whose bindings are all factories, so each request builds a fresh
 * instance. Every get() is resolved by Koin from the constructor parameter's type when the
 * instance is created. If a requested type is registered in no loaded module, resolution fails at
 * that moment.
 */
package app.di.module

import app.health.repository.SyncDataFitRepository
import app.preferences.holder.PreferencesHolder
import app.preferences.AdsPreferences
import app.preferences.BasculeConfigPreferences
import app.preferences.DeviceTokenPreferences
import app.preferences.InductionAssistantPreferences
import app.preferences.InfoMessagePreferences
import app.preferences.RegisterParsePreferences
import org.koin.dsl.module

val appModule = module {
    factory { InfoMessagePreferences(get()) }
    factory { AdsPreferences(get()) }
    factory { RegisterParsePreferences(get()) }
    factory { DeviceTokenPreferences(get()) }
    factory { BasculeConfigPreferences(get()) }
    factory { InductionAssistantPreferences(get()) }
    factory { SyncDataFitRepository(get(), get(), get(), get()) }
    // The named arguments tie each resolved dependency to its parameter. Because this is a
    // factory, every injection gets a new holder, and the preference classes bound above as
    // factories are also new each time.
    factory { PreferencesHolder(
        loginPreferences = get(),
        selectedCenterPreferences = get(),
        settingsPreferences = get(),
        infoMessagePreferences = get(),
        adsPreferences = get(),
        registerParsePreference = get(),
        parseDeviceTokenPreference = get(),
        basculeConfigPreferences = get(),
        inductionAssistantPreferences = get()
    ) }
}

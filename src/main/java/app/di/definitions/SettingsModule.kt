/*
 * Koin module that registers the settings screens' repositories and view models. Each factory
 * builds a new instance on every request, and viewModel entries are kept by the owning screen's
 * ViewModel store. Every get() is resolved by the matching constructor parameter's type from the
 * loaded Koin graph, so each of those types must be declared in some loaded module.
 */
package app.di.definitions

import app.repository.ChangeLanguageRepository
import app.repository.ChangePasswordRepository
import app.repository.DataDownloadSettingsRepository
import app.repository.PersonalDataRepository
import app.repository.settings.CheckPropertyPermissionRepository
import app.settings.viewmodel.AssistantConfigViewModel
import app.settings.viewmodel.BasculeConfigViewModel
import app.settings.viewmodel.ChangeLanguageViewModel
import app.settings.viewmodel.DataAccessSettingsViewModel
import app.settings.viewmodel.DataDownloadSettingsViewModel
import app.settings.viewmodel.NotificationNoticesSettingsViewModel
import app.settings.viewmodel.PersonalInformationSettingsViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * The settings screens' module: the hub's definitions above plus each settings screen's view model
 * and repository.
 */
val settingsModule = module {
    // These three take the definitions passed in by name; the typed factories and view models
    // follow.
    factory(definition = ContextDefinition)
    factory(definition = RepositoryDefinition)
    viewModel(definition = ViewModelDefinition)
    // The number of get() calls must match the constructor's parameter count; a missing binding
    // fails at resolution time, not at startup.
    factory { ChangeLanguageRepository(get(), get(), get(), get(), get()) }
    factory { ChangePasswordRepository(get(), get(), get(), get(), get()) }
    factory { DataDownloadSettingsRepository(get(), get(), get()) }
    factory { PersonalDataRepository(get(), get(), get(), get()) }
    factory { CheckPropertyPermissionRepository(get(), get(), get()) }
    // View models get their repositories and other dependencies through get() in the same way,
    // resolved when the screen first requests them.
    viewModel { AssistantConfigViewModel(get(), get()) }
    viewModel { BasculeConfigViewModel(get(), get()) }
    viewModel { ChangeLanguageViewModel(get(), get(), get()) }
    viewModel { DataAccessSettingsViewModel(get()) }
    viewModel { DataDownloadSettingsViewModel(get()) }
    viewModel { NotificationNoticesSettingsViewModel(get(), get(), get()) }
    viewModel { PersonalInformationSettingsViewModel(get(), get()) }
}

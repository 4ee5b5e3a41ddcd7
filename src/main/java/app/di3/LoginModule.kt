/*
 * Tells Koin how to build the login and sign-up repositories, preference wrappers and view models,
 * with each get() filling one constructor argument by type from whatever the container has
 * registered. Repositories and preferences are factories, so each injection gets a new object and
 * no state is shared between them. View models use the androidx viewModel DSL, so the
 * ViewModelStore of the requesting owner keeps them. An object can only be created once every
 * argument type it needs is registered in some loaded module.
 */
package app.di3

import app.repository.LoginRepository
import app.repository.SettingsRepository
import app.repository.ListCentersRepository
import app.repository.ResetPasswordRepository
import app.repository.ChangePasswordRepository2
import app.repository.AcceptLopdRepository
import app.repository.signup.SignUpRepository
import app.repository.LogoutRepository
import app.repository.CheckNotificationRepository
import app.health.repository.BasculeConfigRepository
import app.preferences.LoginPreferences
import app.preferences.SettingsPreferences
import app.preferences.SelectedCenterPreferences
import app.preferences.DeviceIdPreferences
import app.login.viewmodel.LoginViewModel
import app.login.viewmodel.ResetPasswordViewModel
import app.login.viewmodel.SelectorCenterViewModel
import app.login.viewmodel.TermsConditionsViewModel
import app.login.viewmodel.ChangePasswordViewModel
import app.login.viewmodel.RegisterViewModel
import app.login.viewmodel.SignUpTermsConditionsViewModel
import app.login.viewmodel.VerifyViewModel
import app.login.viewmodel.SignUpSelectorCenterViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Login Module to provide instance of Repositories and ViewModels in login module.
 * */

object LoginModule {

    /**
     * The number of get() calls has to match each constructor's parameter count. Koin resolves the
     * arguments only when the object is first requested, so a missing definition fails at that
     * point and not when the module loads.
     */
    val module: Module = module {

        // A factory builds a new repository on every request, so anything cached inside one is not
        // seen by the next injection.
        factory { LoginRepository(get(), get(), get()) }
        factory { SettingsRepository(get(), get(), get(), get(), get()) }
        factory { ListCentersRepository(get(), get(), get(), get(), get(), get()) }
        factory { ResetPasswordRepository(get(), get()) }
        factory { ChangePasswordRepository2(get(), get(), get(), get()) }
        factory { AcceptLopdRepository(get(), get(), get()) }
        factory { SignUpRepository(get(), get()) }
        factory { LogoutRepository(get(), get(), get(), get(), get(), get()) }
        factory { CheckNotificationRepository(get(), get(), get(), get()) }
        factory { BasculeConfigRepository(get(), get()) }

        factory { LoginPreferences(get()) }
        factory { SettingsPreferences(get()) }
        factory { SelectedCenterPreferences(get()) }
        factory { DeviceIdPreferences(get()) }

        viewModel { LoginViewModel(get(), get(), get(), get()) }
        viewModel { ResetPasswordViewModel(get(), get()) }
        viewModel { SelectorCenterViewModel(get(), get(), get()) }
        viewModel { TermsConditionsViewModel(get(), get(), get(), get()) }
        viewModel { ChangePasswordViewModel(get(), get()) }
        viewModel { RegisterViewModel(get()) }
        viewModel { SignUpTermsConditionsViewModel(get(), get(), get(), get(), get()) }
        viewModel { VerifyViewModel(get(), get()) }
        // Takes no constructor arguments, so nothing is resolved from the container for it.
        viewModel { SignUpSelectorCenterViewModel() }

    }
}

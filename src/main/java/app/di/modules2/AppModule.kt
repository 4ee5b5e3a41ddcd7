/*
 * Koin bindings: both preference classes and the repository are built anew on each request, the
 * repository's six constructor arguments are resolved by type, and the view model is bound with
 * Koin's viewModel scope.
 */
package app.di.modules2

import app.repository.RegisterTokenRepository
import app.home.push.HomeViewModel
import app.preferences.DeviceTokenPreferences
import app.preferences.RegisterParsePreferences
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

object AppModule {

    val module = module {

        factory { RegisterParsePreferences(get()) }

        factory { DeviceTokenPreferences(get()) }

        factory { RegisterTokenRepository(get(), get(), get(), get(), get(), get()) }

        viewModel { HomeViewModel(get()) }


    }
}

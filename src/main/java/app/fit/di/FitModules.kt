/*
 * Registers the fitness-permission graph with Koin: a repository rebuilt on every lookup, three
 * view models built from injected dependencies, and a permission view model that needs the owning
 * Fragment passed as a parameter.
 */
package app.fit.di

import androidx.fragment.app.Fragment
import app.health.repository.HealthGraphicsPermissionRepository
import app.profile.progress.FitPermissionViewModel
import app.profile.progress.ProfileProgressViewModel
import app.profile.progress.ProgressStateViewModel
import app.profile.progress.ProgressUnitViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val fitModule = module(createdAtStart = false) {
    factory { HealthGraphicsPermissionRepository(get(), get(), get()) }

    viewModel { ProgressUnitViewModel(get()) }
    viewModel { ProfileProgressViewModel(get(), get(), get(), get(), get()) }
    viewModel { ProgressStateViewModel() }
    viewModel { (fragment: Fragment) ->
        FitPermissionViewModel(fragment = fragment)
    }
}

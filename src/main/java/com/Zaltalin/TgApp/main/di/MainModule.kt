/*
 * Registers MainActivity's chain with Koin: the view model receives a NotificationPushRepository,
 * whose second argument Koin resolves by type. The two factory definitions are rebuilt on each
 * request.
 */
package com.Zaltalin.TgApp.main.di

import app.main.ui.viewmodel.MainViewModel
import app.preferences.NotificationPreferences
import app.repository.NotificationPushRepository
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Koin module of MainActivity.
 */
val mainModule = module {
    factory { NotificationPreferences(androidContext()) }
    factory { NotificationPushRepository(androidContext(), get()) }
    viewModel { MainViewModel(get()) }
}

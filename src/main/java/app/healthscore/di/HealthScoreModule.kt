/*
 * Registers HealthScoreViewModel with Koin, which resolves its InfoMessagePreferences through
 * get().
 */
package app.healthscore.di

import app.healthscore.viewmodel.HealthScoreViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val healthScoreModule = module {

    viewModel {
        HealthScoreViewModel(
            infoMessagePreferences = get()
        )
    }
}

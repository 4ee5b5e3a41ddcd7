/*
 * Declares a Koin module for the ads chain: preferences, a repository built on them, and a view
 * model on that repository. Every entry is a factory, so each resolution builds fresh instances
 * down the chain.
 */
package app.di

import app.diary.viewmodel.AdsViewModel
import app.preferences.AdsPreferences
import app.repository.AdsRepository
import org.koin.dsl.module

val DiaryModule = module {
    /**
     * Ads
     */
    factory {
        AdsPreferences(appContext = get())
    }
    factory {
        AdsRepository(
            context = get(),
            adsApi = get(),
            centerPreferences = get(),
            adsPreferences = get()
        )
    }
    factory {
        AdsViewModel(
            adsRepository = get()
        )
    }
}

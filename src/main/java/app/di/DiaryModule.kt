package app.di

import app.diary.viewmodel.AdsViewModel
import app.preferences.AdsPreferences
import app.repository.AdsRepository
import app.utils.CoroutineUtils

/**
 * Ads preferences, repository and view model are all factories, so each lookup creates a new
 * instance.
 */
val DiaryModule = CoroutineUtils.createModule {
    /**
     * Ads
     */
    factory {
        AdsPreferences(context = get())
    }
    factory {
        AdsRepository(
            context = get(),
            adsApi = get(),
            selectedCenterPreferences = get(),
            adsPreferences = get()
        )
    }
    // Only the view model definition is passed through registerDefinition.
    CoroutineUtils.registerDefinition(factory {
        AdsViewModel(
            adsRepository = get()
        )
    })
}

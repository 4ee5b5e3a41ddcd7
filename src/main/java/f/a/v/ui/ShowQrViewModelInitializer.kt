package f.a.v.ui

import androidx.lifecycle.ViewModelStoreOwner
import app.qr.viewmodel.SettingsViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * Lazy factory that fetches SettingsViewModel from Koin, scoped to the given owner.
 */
class ShowQrViewModelInitializer(private val owner: ViewModelStoreOwner) :() -> SettingsViewModel {

    override operator fun invoke(): SettingsViewModel {
        return owner.getViewModel(SettingsViewModel::class)
    }
}

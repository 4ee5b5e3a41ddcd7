/*
 * Lazy initializer for ShowQrFragment: each call fetches the fragment-scoped SettingsViewModel
 * through Koin.
 */
package f.a.v.ui

import androidx.fragment.app.Fragment
import app.qr.viewmodel.SettingsViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

class ShowQrViewModelInitializer(private val owner: Fragment) :() -> SettingsViewModel {

    override operator fun invoke(): SettingsViewModel {
        return owner.getViewModel<SettingsViewModel>()
    }
}

package f.a.v.ui

import androidx.lifecycle.ViewModelStoreOwner
import app.main.qr.viewmodel.ReadQrViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * Lazy factory that fetches ReadQrViewModel from Koin, scoped to the given owner.
 */
class ReadQrViewModelInitializer(private val owner: ViewModelStoreOwner) :
    () -> ReadQrViewModel {

    override operator fun invoke(): ReadQrViewModel {
        return owner.getViewModel(ReadQrViewModel::class)
    }
}

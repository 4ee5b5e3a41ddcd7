/*
 * Lazy initializer for ReadQrFragment: each call fetches ReadQrViewModel through Koin, scoped to
 * the given fragment.
 */
package f.a.v.ui

import androidx.fragment.app.Fragment
import app.qr.viewmodel.ReadQrViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

class ReadQrViewModelInitializer(private val owner: Fragment) :
    () -> ReadQrViewModel {

    override operator fun invoke(): ReadQrViewModel {
        return owner.getViewModel<ReadQrViewModel>()
    }
}

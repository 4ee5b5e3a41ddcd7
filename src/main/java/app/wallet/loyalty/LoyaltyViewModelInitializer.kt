/*
 * Lazy initializer that resolves a LoyaltyViewModel through Koin's getViewModel, scoped to the
 * owner fragment. Repeated calls for the same fragment return the same view model.
 */
package app.wallet.loyalty

import androidx.fragment.app.Fragment
import app.wallet.viewmodel.LoyaltyViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class LoyaltyViewModelInitializer(
    val owner: Fragment, qualifier: Qualifier?, parameters: ParametersDefinition?
) : () -> LoyaltyViewModel {
    override fun invoke(): LoyaltyViewModel {
        return owner.getViewModel<LoyaltyViewModel>()
    }
}

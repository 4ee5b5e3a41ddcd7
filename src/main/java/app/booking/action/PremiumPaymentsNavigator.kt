/*
 * Confirm-dialog listener whose accept navigates the fragment's NavController to the payments web
 * view, passing the credits URL type id in the bundle; cancel does nothing.
 */
package app.booking.action

import android.os.Bundle
import app.dialog.DialogListener
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.wallet.UrlsPremiumType

class PremiumPaymentsNavigator(val fragment: MainElbeMexFragment2) : DialogListener {

    override fun onAccept() {
        fragment.navController.navigate(
            R.id.nav_to_webview_payments,
            Bundle().apply { putInt("URL_PREMIUM_TYPE", UrlsPremiumType.CREDITS.id) },
            null
        )
    }

    override fun onCancel() = Unit
}

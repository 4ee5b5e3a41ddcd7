/*
 * Opens the payments web view for buying credits when the dialog is accepted, passing the CREDITS
 * id under URL_PREMIUM_TYPE. Cancelling does nothing.
 */
package app.booking.action

import android.os.Bundle
import app.dialog.DialogListener
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.wallet.UrlsPremiumType

class PaymentsNavigationAction(private val fragment: ElbeMexFragment): DialogListener {
    override fun onAccept() {
        val args = Bundle()
        args.putInt("URL_PREMIUM_TYPE", UrlsPremiumType.CREDITS.id)
        fragment.navController.navigate(
            R.id.nav_to_webview_payments,
            args
        )
    }

    override fun onCancel() {

    }

}

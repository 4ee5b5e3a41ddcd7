/*
 * Handles a tap on a video cell. A video that is free or has a URL opens the details screen
 * through NavigateToDalvoTixDetailsAction. Any other video shows a confirmation dialog, and
 * accepting it navigates to a payment web view. Each navigation first checks the current
 * destination, so a tap that arrives after the screen has changed is ignored instead of calling
 * navigate with a route this destination lacks.
 */
package app.dalvotix.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import androidx.navigation.fragment.findNavController
import app.dialog.ConfirmDialog
import app.dialog.DialogConfirmationData
import app.dialog.DialogListener
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.Video
import com.zalnerix.common.entities.api.wallet.UrlsPremiumType
import com.zalnerix.dalvotix.ui.fragment.DalvoTixFragment

class CategoryItemClickListener(
        private val fragmentListener: DalvoTixFragment.VideosObserver,
        private val videos: ArrayList<Video>
) : AdapterView.OnItemClickListener {

    override fun onItemClick(parent: AdapterView<*>?, viewitem: View?, position: Int, id: Long) {
        // The adapter position indexes straight into videos, so the list must have the adapter's
        // order and size, or this throws IndexOutOfBoundsException.
        val video = videos[position]
        // Premium videos without a URL can only be opened after subscribing
        if (video.isFree ||
                !video.url.isNullOrEmpty()) {
            val navController = fragmentListener.fragment.findNavController()
            val direction = NavigateToDalvoTixDetailsAction(video)
            val destination = navController.currentDestination
            // NavController.navigate throws for an action the current destination does not define,
            // so the tap does nothing unless this destination owns
            // navigate_to_virtual_classes_details.
            if (destination != null && destination.getAction(R.id.navigate_to_virtual_classes_details) != null) {
                navController.navigate(direction)
            }
        } else {
            val textTitle = fragmentListener.fragment.getString(R.string.txt_content_premium)
            val textMessage = fragmentListener.fragment.getString(R.string.txt_content_premium_subscription)
            val confirmDialog = object : DialogListener {
                // Cancelling does nothing and leaves the user on the list.
                override fun onCancel() {}
                override fun onAccept() {
                    val navController = fragmentListener.fragment.findNavController()
                    val bundle = Bundle()
                    bundle.putInt("URL_PREMIUM_TYPE", UrlsPremiumType.PAYMENT.id)
                    val destination = navController.currentDestination
                    // The destination is checked when the user accepts, not at tap time, because
                    // the screen may change while the dialog is open.
                    if (destination != null && R.id.virtual_classes_fragment == destination.id) {
                        navController.navigate(R.id.nav_to_webview_payments, bundle, null)
                    }
                }
            }
            // The dialog is shown through the fragment's childFragmentManager, which ties it to
            // this fragment.
            ConfirmDialog.newInstance(
                DialogConfirmationData(
                    title = textTitle,
                    message = textMessage,
                    listener = confirmDialog
                )
            ).show(
                    fragmentListener.fragment.childFragmentManager,
                    "DialogConfirmation"
            )
        }
    }
}

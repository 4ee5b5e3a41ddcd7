/*
 * Shows a full-screen, non-cancelable ad from the AdsData the caller assigns to ads, and logs
 * analytics events as the user interacts with it. onViewCreated wires the action button, the
 * optional close icon and the tappable image from that data, or dismisses at once when ads is
 * null. Taps open the ad link through openCustomTab, which starts a view intent for a result;
 * onActivityResult then reports the ad id to listener and dismisses, as the close icon does.
 */
package app.dialog

import com.bumptech.glide.Glide
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.google.firebase.analytics.FirebaseAnalytics
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.AdsData
import com.zalnerix.common.ui.ToolbarComponent

class CommercialAdDialogFragment : DialogFragment() {
    /**
     * Both are plain properties set by the caller before showing. They are not saved in a Bundle,
     * so a fragment recreated by the framework starts with ads null and dismisses itself in
     * onViewCreated.
     */
    var listener: CommercialAdListener? = null
    var ads: AdsData? = null
    private val requestCode = 1020
    /**
     * Fetched on every access through requireContext, so it may only be read while the fragment is
     * attached.
     */
    private val firebaseAnalytics: FirebaseAnalytics
        get() = FirebaseAnalytics.getInstance(requireContext())


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back press and outside taps do not close the ad; it closes only through the paths that
        // call dismiss in code.
        isCancelable = false
        setStyle(STYLE_NO_FRAME, R.style.Theme_MyApp)

        firebaseAnalytics.logEvent("View_Ad_Bloqueante", null)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.commercial_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Both button sections below configure the same button. A non-empty textBtn overwrites the
        // label set from urlBtnAndroid. Its own click handler, which opens ads.url without logging,
        // is set only when urlBtnAndroid is empty.
        ads?.let { ads ->
            ads.urlBtnAndroid?.let { url ->
                if (url.isNotEmpty()) {
                    view.findViewById<Button>(R.id.bt_commercial).let { button ->
                        button.text = ads.text
                    }
                    view.findViewById<Button>(R.id.bt_commercial).setOnClickListener {
                        firebaseAnalytics.logEvent("Evnt_Image_Ad_Bloqueante", null)
                        openCustomTab(this, url)
                    }
                    view.findViewById<Button>(R.id.bt_commercial).visibility = View.VISIBLE
                }
            }
            ads.textBtn?.let {
                if (it.isNotEmpty()) {
                    view.findViewById<Button>(R.id.bt_commercial).text = it
                    view.findViewById<Button>(R.id.bt_commercial).visibility = View.VISIBLE
                    if (ads.urlBtnAndroid.isNullOrEmpty()) {
                        view.findViewById<Button>(R.id.bt_commercial).setOnClickListener {
                            if (ads.url.isNotEmpty()) {
                                openCustomTab(this, ads.url)
                            }
                        }
                    }
                }
            }
            // When isClosable is false, no close handler is set here.
            if (ads.isClosable) {
                (view.findViewById<ToolbarComponent>(R.id.toolbar_component)
                    .findViewById<ImageView>(R.id.iv_close)).visibility =
                    View.VISIBLE
                (view.findViewById<ToolbarComponent>(R.id.toolbar_component)
                    .findViewById<ImageView>(R.id.iv_close)).setOnClickListener {
                    firebaseAnalytics.logEvent("Evnt_Btn_Close_Ad_Bloqueante", null)
                    // The listener is told the ad id before dismiss, the same report
                    // onActivityResult sends when the user returns from the link.
                    listener?.onAdClosed(ads.id)
                    dismiss()
                }
            }

            val commercialImageView: AppCompatImageView = view.findViewById(R.id.iv_commercial)
            val image: String? = ads.image
            // A failed load of ads.image falls back to an error request for a null model.
            Glide
                .with(commercialImageView)
                .load(image) // load the image
                .error(
                    Glide.with(commercialImageView).load(null as String?)
                )
                .into(commercialImageView)
            commercialImageView.setOnClickListener {
                firebaseAnalytics.logEvent("Evnt_Btn_Link_Ad_Bloqueante", null)
                // The tap is logged even when ads.url is empty, in which case nothing opens.
                if (ads.url.isNotEmpty()) {
                    openCustomTab(this, ads.url)
                }
            }

        } ?: dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Open an embed browser with the commerciality uri received
     * @param commercialAdDialog dialog that starts the browser and receives its result
     * @param url Uri of the commerciality
     */
    private fun openCustomTab(commercialAdDialog: CommercialAdDialogFragment, url: String) {
        val requestCode = commercialAdDialog.requestCode
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            val bundle = Bundle()
            // A null binder under the custom tabs session key lets a supporting browser open the
            // link as a custom tab; other browsers see a plain view intent.
            bundle.putBinder("android.support.customtabs.extra.SESSION", null)
            intent.putExtras(bundle)
            commercialAdDialog.context?.let {
                intent.putExtra(
                    "android.support.customtabs.extra.TOOLBAR_COLOR",
                    ContextCompat.getColor(it, R.color.corporate_color)
                )
            }

            intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true)
            intent.data = Uri.parse(url)
            commercialAdDialog.startActivityForResult(intent, requestCode)
        } catch (e: Exception) {
            // Any failure to start the intent, such as ActivityNotFoundException when no app
            // handles the URL, becomes a long toast instead of a crash.
            Toast.makeText(
                commercialAdDialog.requireContext(),
                commercialAdDialog.getString(R.string.txt_url_browser_not_found),
                Toast.LENGTH_LONG
            ).show()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The result code and data are ignored: any return from the ad link reports the ad id and
        // dismisses, while a null ads leaves the dialog open.
        if (requestCode == this.requestCode) {
            ads?.let { ads ->
                listener?.onAdClosed(ads.id)
                dismiss()
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    interface CommercialAdListener {
        fun onAdClosed(id: Int)
    }
}

/*
 * Displays the selected center's name and the user's loyalty point balance, and lets the user
 * redeem points in an external app. Each onResume hides the content, shows a loading frame and
 * asks the view model for points. pointsObserver then hides the loading frame, fills in the
 * balance and fades the content back in. The redeem button asks the view model for the external
 * app's details, and externalAppObserver launches that app with a deep link. If the launch fails,
 * it opens the app's store page. Observers are fields so that the same instances can be attached
 * in onViewCreated and removed in onDestroyView.
 */
package app.wallet.loyalty

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.wallet.viewmodel.LoyaltyViewModel
import com.google.firebase.analytics.FirebaseAnalytics
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.ExternalApp

class LoyaltyFragment : Fragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The first access to viewModel here resolves it through Koin.
        view.findViewById<TextView>(R.id.tv_center_loyalty).run {
            val centerName = viewModel.listCentersRepository.getSelectedCenterName()
            text = getString(R.string.txt_loyalty_center_name, centerName)
        }

        // Observing with viewLifecycleOwner ties delivery to the view's lifecycle, so observers
        // don't touch a destroyed view.
        viewModel.externalApp.observe(viewLifecycleOwner, externalAppObserver)
        viewModel.loyaltyPoints.observe(viewLifecycleOwner, pointsObserver)
        viewModel.errorMessage.observe(viewLifecycleOwner, errorObserver)

        view.findViewById<Button>(R.id.btn_redeem_points).setOnClickListener(redeemClickListener)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Logged in onCreate, so the event fires once per fragment instance rather than on every
        // resume.
        FirebaseAnalytics.getInstance(requireContext()).logEvent("Evnt_Tab_LoyaltyScreen_Puntos", null)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_loyalty, container, false)

    override fun onDestroyView() {
        viewModel.loyaltyPoints.removeObserver(pointsObserver)
        viewModel.externalApp.removeObserver(externalAppObserver)
        viewModel.errorMessage.removeObserver(errorObserver)
        super.onDestroyView()
    }

    /**
     * Runs after onViewCreated, so requireView is available. The points are reloaded on every
     * resume.
     */
    override fun onResume() {
        super.onResume()

        with(requireView()) {
            findViewById<NestedScrollView>(R.id.frame_content).run {
                visibility = View.GONE
            }
            findViewById<FrameLayout>(R.id.frame_loading).run {
                visibility = View.VISIBLE
            }
        }

        viewModel.getLoyaltyPoints()
    }

    /**
     * NONE skips locking. The fragment reads this property only on the main thread.
     */
    private val viewModel: LoyaltyViewModel by lazy(LazyThreadSafetyMode.NONE, LoyaltyViewModelInitializer(this, null, null))

    private val redeemClickListener = View.OnClickListener {
        FirebaseAnalytics.getInstance(requireContext()).logEvent("Evnt_Btn_LoyaltyScreen_CanjearPuntos", null)
        viewModel.getSchemaExternalApp()
    }

    /**
     * A null emission means the app details could not be obtained, so only a toast is shown.
     */
    private val externalAppObserver = Observer<ExternalApp> {
        if (it != null) {
            try {
                // For example, token "abc" and apiKey "k1" give
                // "...authentication_token=abc&api_key=k1".
                val deepLink =
                    "zalnerix://parameters?authentication_token=" + it.token + "&api_key=" + it.apiKey

                val pm: PackageManager = this.activity!!.packageManager
                // getLaunchIntentForPackage returns null when the package has no launch intent,
                // for example when it is not installed. The !! then throws, and the catch below
                // opens the store page.
                val appIntent = pm.getLaunchIntentForPackage(it.packageAndroid)!!.apply {
                    addCategory(Intent.CATEGORY_LAUNCHER)
                    data = Uri.parse(deepLink)
                    // CLEAR_TASK together with NEW_TASK starts the target app in a fresh task,
                    // replacing any existing one.
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }

                startActivity(appIntent)
            } catch (e: Exception) {
                // The app can't be launched: open its store listing instead
                try {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${it.packageAndroid}")))
                } catch (anfe: ActivityNotFoundException) {
                    // Used when no installed app handles market: URIs; a browser opens the web
                    // store page instead.
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=${it.packageAndroid}")))
                }
            }
        } else {
            Toast.makeText(requireContext(), R.string.txt_generic_error_message, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * A null value means the points could not be loaded. The balance then shows "--" and a long
     * error toast appears.
     */
    private val pointsObserver = Observer<Int?> {
        requireView().findViewById<FrameLayout>(R.id.frame_loading).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_points_loyalty).run {
            text = if (it == null) {
                Toast.makeText(this@LoyaltyFragment.context, R.string.txt_generic_error_message, Toast.LENGTH_LONG).show()
                "--"
            } else {
                it.toString()
            }
        }
        // The content is revealed whatever the outcome, undoing the hiding done in onResume.
        requireView().findViewById<NestedScrollView>(R.id.frame_content).run {
            val animation = AnimationUtils.loadAnimation(context, R.anim.anim_fade_in)
            startAnimation(animation);
            visibility = View.VISIBLE
        }
    }

    /**
     * Error text from the view model is shown directly as a short toast.
     */
    private val errorObserver = Observer<String> {
        Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show()
    }
}

/*
 * Shows one video item passed in through navigation arguments: its description, preview image and
 * the part of its title after a pipe, plus a play button that opens the item's URL as a browser
 * tab. Every shown value comes from the alreLia argument, read in onViewCreated, and the fragment
 * keeps no state of its own beyond its view model. Any value published on the view model's loading
 * LiveData, and a tap on the back icon, both leave the screen through the activity's back
 * handling. The loading observer is detached again in onDestroyView.
 */
package com.zalnerix.dalvotix.ui.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.navArgs
import com.bumptech.glide.Glide
import com.google.firebase.analytics.FirebaseAnalytics
import com.proyecto.olympictraining.R
import app.dalvotix.ui.fragment.DalvoTixDetailsFragmentArgs
import app.dalvotix.viewmodel.ProgressViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class DalvoTixDetailsFragment : Fragment() {

    //VIEW MODELS
    private val viewModel: ProgressViewModel by viewModel()

    /**
     * Parsed from the fragment's arguments on first access, so it is only usable once navigation
     * has supplied them.
     */
    private val navArgs: DalvoTixDetailsFragmentArgs by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Two differently named events are logged on each creation, including recreation after a
        // configuration change.
        FirebaseAnalytics.getInstance(requireContext()).logEvent("View_Virtuales_Item", null)
        FirebaseAnalytics.getInstance(requireContext()).logEvent("View_Virtuales_Items", null)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(
        R.layout.fragment_virtual_classes_details,
        container,
        false
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {


        // A null or empty description falls back to a fixed placeholder string, so the view never
        // shows blank text.
        view.findViewById<TextView>(R.id.tv_description).text =
            if (navArgs.alreLia.description.isNullOrEmpty()) {
                getString(R.string.txt_not_description_virtual_class)
            } else {
                navArgs.alreLia.description
            }

        val url = navArgs.alreLia.image.url

        // Glide.with(view) ties the load to the host that contains the view, so the request is
        // cleared along with it.
        view.findViewById<ImageView>(R.id.preview_youtube_video).run {
            Glide.with(this)
                .load(url)
                .thumbnail(Glide.with(this).load(null as String?))
                .into(this)
        }

        // Nothing happens when the fragment is detached or the item has no URL; both null checks
        // end silently.
        view.findViewById<ImageView>(R.id.btn_play_youtube).setOnClickListener {
            context?.let { safeContext ->
                navArgs.alreLia.url?.let { videoUrl ->
                    try {
                        // The extras follow the Custom Tabs protocol: the session key must be
                        // present, even holding null, for the browser to treat the intent as a
                        // custom tab, and the other two set the toolbar colour and allow instant
                        // apps.
                        val intent = Intent(Intent.ACTION_VIEW).apply {
                            putExtras(Bundle().apply {
                                putBinder("android.support.customtabs.extra.SESSION", null)
                            })
                            putExtra(
                                "android.support.customtabs.extra.TOOLBAR_COLOR",
                                ContextCompat.getColor(safeContext,
                                    R.color.corporate_color)
                            )
                            putExtra(
                                "android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS",
                                true
                            )
                            // Pinning a package means the launch fails rather than offering
                            // another app when that browser is absent.
                            `package` = "com.android.chrome"
                            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            data = Uri.parse(videoUrl)
                        }
                        // A missing target, such as the pinned browser not being installed, throws
                        // ActivityNotFoundException, which the catch turns into a long toast
                        // instead of a crash.
                        ContextCompat.startActivity(safeContext, intent, null)
                    } catch (exception: Exception) {
                        Toast.makeText(
                            safeContext,
                            safeContext.getString(R.string.txt_url_browser_not_found),
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
            }
        }

        // The emitted value is ignored: any update to loading, true or false, sends the user back.
        viewModel.loading.observe(viewLifecycleOwner, backPressedObserver)
        view.findViewById<ImageView>(R.id.iv_back).setOnClickListener(backClickListener)

        // Only the second pipe-separated segment is shown, trimmed; for a title of "Yoga | Morning
        // flow" the view shows "Morning flow", and a title without a pipe leaves the layout's text
        // in place.
        navArgs.alreLia.title?.split("|")?.let { safeTitles ->
            try {
                if (safeTitles.size > 1) {
                    view.findViewById<TextView>(R.id.tv_title_virtual_class).text =
                        safeTitles[1].trim()
                }
            } catch (indexOutOfBoundsException: IndexOutOfBoundsException) {
                indexOutOfBoundsException.printStackTrace()
            }
        }
    }

    /**
     * Held in properties so the same instance can be passed to observe and later to
     * removeObserver.
     */
    private val backPressedObserver = Observer<Boolean> {
        activity?.onBackPressed()
    }

    private val backClickListener = View.OnClickListener {
        if (it.id == R.id.iv_back) {
            activity?.onBackPressed()
        }
    }

    override fun onDestroyView() {
        viewModel.loading.removeObserver(backPressedObserver)
        super.onDestroyView()
    }
}

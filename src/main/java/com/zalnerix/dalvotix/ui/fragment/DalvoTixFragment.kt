/*
 * Lists virtual class categories and lets the user open or unlock their videos. On view creation
 * it wires the vertical list, the toolbar close button and a text field watched by
 * SearchTextWatcher, subscribes to the view model's category, video and error LiveData, shows a
 * loading dialog and only then starts the request. Category results close the dialog and fill the
 * list; video results replace the list with a grid. Tapping a video either navigates to its
 * details or, for paid content without a URL, asks for confirmation before opening the payments
 * web view.
 */
package com.zalnerix.dalvotix.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.Navigation
import androidx.navigation.NavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputEditText
import com.google.firebase.analytics.FirebaseAnalytics
import com.proyecto.olympictraining.R
import com.zalnerix.common.component.GridViewDynamic
import com.zalnerix.common.entities.api.Category
import com.zalnerix.common.entities.api.Video
import com.zalnerix.common.entities.api.wallet.UrlsPremiumType
import com.zalnerix.common.ui.ToolbarComponent
import app.common.format.AutoDismisser
import app.dialog.ConfirmDialog
import app.dialog.DialogConfirmationData
import app.dialog.DialogListener
import app.alrelia.adapter.CategoryOptionsAdapter
import app.alrelia.adapter.VideoActionListener
import app.alrelia.adapter.VideoGridAdapter
import app.dalvotix.ui.fragment.CategoryItemClickListener
import app.dalvotix.ui.fragment.CloseClickListener
import app.dalvotix.ui.fragment.SearchTextWatcher
import app.dalvotix.ui.fragment.ToastMessageObserver
import app.dalvotix.ui.fragment.VideoLongClickListener
import app.dalvotix.ui.fragment.NavigateToDalvoTixDetailsAction
import app.dalvotix.viewmodel.DalvoTixViewModel
import app.dalvotix.viewmodel.requestDalvoTix
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class DalvoTixFragment : Fragment() {

    /**
     * Created in onViewCreated and closed by categoriesObserver; nullable so a dismiss that runs
     * before creation is simply skipped.
     */
    var loadingDialog: AutoDismisser? = null

    /**
     * Assigned in onViewCreated; the handlers in videoClickListener read it, so a click arriving
     * before then would throw UninitializedPropertyAccessException.
     */
    private lateinit var navController: NavController

    //VIEW MODELS
    val viewModel: DalvoTixViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FirebaseAnalytics.getInstance(requireContext()).logEvent("View_Virtuales_Categories", null)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(
        R.layout.fragment_virtual_classes,
        container,
        false
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        navController = Navigation.findNavController(view)

        view.findViewById<RecyclerView>(R.id.rv_groups_virtual_classes).apply {
            // Fixed size tells RecyclerView that adapter changes never resize the list itself, so
            // it can skip relaying out the parent.
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(
                context,
                LinearLayoutManager.VERTICAL,
                false
            )
        }

        view.findViewById<ToolbarComponent>(R.id.toolbar_component)
            .findViewById<ImageView>(R.id.iv_left_toolbar)
            .setOnClickListener(CloseClickListener(this@DalvoTixFragment))

        view.findViewById<TextInputEditText>(R.id.et_virtual_classes)
            .apply {
                addTextChangedListener(
                    SearchTextWatcher(this@DalvoTixFragment)
                )
            }

        viewModel.categoriesLiveData.observe(viewLifecycleOwner, categoriesObserver)
        viewModel.videosLiveData.observe(viewLifecycleOwner, videosObserver)
        viewModel.errorLiveData.observe(viewLifecycleOwner, ToastMessageObserver(this))

        // Shown before the request starts so it covers the whole load; categoriesObserver closes
        // it when categories arrive.
        loadingDialog = AutoDismisser(
            fragmentManager = childFragmentManager,
            delaySeconds = 20L
        ).also { safeLoadingDialog ->
            safeLoadingDialog.showWithTimeout()
        }

        // viewModelScope ties the request to the view model rather than the view, so it keeps
        // running across view recreation until the view model is cleared.
        viewModel.viewModelScope.launch { viewModel.requestDalvoTix() }
    }

    /**
     * These two are removed explicitly; the error observer is left to viewLifecycleOwner, which
     * detaches it when the view is destroyed.
     */
    override fun onDestroyView() {
        viewModel.categoriesLiveData.removeObserver(categoriesObserver)
        viewModel.videosLiveData.removeObserver(videosObserver)
        super.onDestroyView()
    }

    /**
     * Each emission closes the loading dialog. An empty list only reveals the no-content label and
     * keeps whatever adapter the list already had; a non-empty one hides the label and installs a
     * fresh adapter that is given videoClickListener.
     */
    private val categoriesObserver = object : Observer<ArrayList<Category>> {

        override fun onChanged(categories: ArrayList<Category>) {
            loadingDialog?.dismissIfVisible()

            if (categories.isEmpty()) {
                requireView().findViewById<TextView>(R.id.tv_info_not_content)
                    .apply { visibility = View.VISIBLE }

            } else {
                requireView().findViewById<TextView>(R.id.tv_info_not_content)
                    .visibility = View.GONE

                requireView().findViewById<RecyclerView>(R.id.rv_groups_virtual_classes)
                    .adapter = CategoryOptionsAdapter(categories, videoClickListener)
            }
        }
    }

    private val videosObserver = VideosObserver()

    /**
     * Inner so it can pass itself to the grid's click listeners, and it exposes the enclosing
     * fragment to them through fragment.
     */
    inner class VideosObserver : Observer<ArrayList<Video>> {

        val fragment: DalvoTixFragment get() = this@DalvoTixFragment

        // Every emission, even an empty list, shows the grid and hides the category list; nothing
        // in this observer switches back.
        override fun onChanged(videos: ArrayList<Video>) {
            requireView().findViewById<GridViewDynamic>(R.id.gridView_search_virtual_classes)
                .apply {
                    adapter = VideoGridAdapter(videos)
                    onItemClickListener = CategoryItemClickListener(this@VideosObserver, videos)
                    onItemLongClickListener = VideoLongClickListener(this@VideosObserver, videos)
                    visibility = View.VISIBLE
                }
            requireView().findViewById<RecyclerView>(R.id.rv_groups_virtual_classes)
                .visibility = View.GONE
        }
    }

    private val videoClickListener = object : VideoActionListener {

        override fun onVideoClick(video: Video) {
            // Free videos, and paid ones that already carry a URL, open details; for example
            // isFree false with a null or empty url goes to the premium dialog instead.
            if (video.isFree || !video.url.isNullOrEmpty()) {
                navController.apply {
                    val action = NavigateToDalvoTixDetailsAction(video)

                    // Navigation runs only if the current destination defines this action, so a
                    // second tap after leaving the screen does nothing instead of throwing.
                    currentDestination?.getAction(R.id.navigate_to_virtual_classes_details)?.run {
                        navigate(action)
                    }
                }
            } else {
                ConfirmDialog.newInstance(
                    DialogConfirmationData(
                        getString(R.string.txt_content_premium),
                        getString(R.string.txt_content_premium_subscription),
                        listener = object : DialogListener {
                            override fun onAccept() {
                                navController.apply {
                                    val extras = bundleOf(
                                        "URL_PREMIUM_TYPE" to UrlsPremiumType.PAYMENT.id
                                    )

                                    // The destination check stops a late accept, after navigation
                                    // has moved on, from navigating again from the wrong screen.
                                    currentDestination?.run {
                                        if (R.id.virtual_classes_fragment == id) {
                                            navigate(R.id.nav_to_webview_payments, extras)
                                        }
                                    }
                                }
                            }

                            // Cancelling leaves the user on this screen with no navigation.
                            override fun onCancel() {}
                        }
                    )
                ).show(
                    childFragmentManager,
                    "DialogConfirmation"
                )
            }
        }

        override fun onVideoLongClick(video: Video) {
            // Shows the title in a short toast; a long press has no other effect.
            Toast.makeText(context, video.title, Toast.LENGTH_SHORT).show()
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}

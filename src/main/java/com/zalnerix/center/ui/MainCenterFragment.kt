/*
 * Builds the gym's main center screen: a list of highlighted options, a grid of secondary options
 * plus auto-login app entries, the center's contacts, and a way into the diet screen. Each resume
 * calls refreshData, which shows the loader and asks MainCenterViewModel for options and contacts.
 * LiveData observers rebuild the views when results arrive, and readyLiveData fades the content
 * in. handleMenuOption maps an option id to a navigation, a custom tab, a diet request or an
 * endpoint lookup, and the diet result and the external app come back through dietLiveData and
 * externalAppLiveData. navController must be assigned in onViewCreated before anything navigates,
 * and observers are registered there and removed in onDestroyView.
 */
package com.zalnerix.center.ui

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.Navigation

import com.bumptech.glide.Glide
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.CenterContactData
import com.zalnerix.common.entities.api.ExternalApp
import com.zalnerix.common.entities.api.MenuOption
import com.zalnerix.common.entities.api.OptionsMenu
import com.zalnerix.common.entities.api.ID_MENU_OPTIONS
import com.zalnerix.common.entities.api.getItemMenu
import com.zalnerix.common.entities.api.TypeContact
import com.zalnerix.common.entities.api.diet.DietViewData
import com.zalnerix.common.entities.api.wallet.UrlsPremiumType
import com.zalnerix.common.entities.uimodel.diary.DietTodayData

import app.common.util.adapter.OptionMenuAdapter
import app.center.ui.actions.CenterSelectClickListener
import app.center.ui.actions.ContactClickListener
import app.center.ui.actions.DelayedScrollCallback
import app.center.ui.actions.DelayedScrollCallbackAlt
import app.center.ui.actions.MenuOptionClickListener
import app.center.ui.actions.MenuSelectItemListener
import app.center.ui.actions.ScrollToContactRunnable
import app.center.viewmodel2.MainCenterViewModel
import app.center.viewmodel.DietTodayViewModel
import app.center.viewmodel.requestDietToday
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.dialog.ConfirmDialog
import app.dialog.DialogConfirmationData
import unnamed.MainCenterClickListener

import kotlinx.android.synthetic.main.fragment_main_center.*

import org.koin.androidx.viewmodel.ext.android.viewModel

import java.io.Serializable

import kotlin.NoWhenBranchMatchedException

class MainCenterFragment : Fragment() {

    /**
     * These helpers take the fragment as an explicit argument, so listener classes outside the
     * fragment can reach its view models, views and navController through them.
     */
    companion object {
        private const val INITIAL_VALUE = 0

        /**
         * Exposes the private lateinit navController; calling it before onViewCreated has run
         * throws UninitializedPropertyAccessException.
         */
        @JvmStatic
        fun getNavController(fragment: MainCenterFragment): NavController = fragment.navController

        /**
         * Mutates the passed list in place with Iterator.remove, because removing inside a
         * for-each loop would throw ConcurrentModificationException. Example: ids [1, 3] and
         * options with ids 1, 2, 3 leave options 1 and 3.
         */
        private fun filterMenuOptions(
            fragment: MainCenterFragment,
            options: ArrayList<MenuOption>,
            nToDeleteFromNTo: IntArray?
        ) {
            // keeps only the options whose id is in the given list
            options.iterator().also { iterator ->
                with(iterator) {
                    while (hasNext()) {
                        val optionItem: MenuOption = next()

                        // The safe call gives null both when the id array is null and when no id
                        // matches, so a null array removes every option.
                        if (nToDeleteFromNTo?.find { it == optionItem.idOption } == null) {
                            remove()
                        }
                    }
                }
            }
        }

        /**
         * Dispatches on idOption. Ids without a branch fall into else and do nothing.
         */
        fun handleMenuOption(fragment: MainCenterFragment, option: MenuOption) {
            when (option.idOption) {
                // Opens the payments web view, passing the SERVICES premium type id under
                // URL_PREMIUM_TYPE.
                16 -> {
                    val navController = fragment.navController
                    val bundle = Bundle().apply {
                        putInt("URL_PREMIUM_TYPE", UrlsPremiumType.SERVICES.id)
                    }
                    val destination = navController.currentDestination
                    // Navigates only while main_center is the current destination. A second tap
                    // after navigation has begun would otherwise ask a destination without this
                    // action, and NavController.navigate throws IllegalArgumentException for an
                    // unknown action.
                    if (destination != null && destination.id == R.id.main_center) {
                        navController.navigate(R.id.nav_to_webview_payments, bundle, null)
                    }
                }
                1 -> {
                    val navController = fragment.navController
                    val destination = navController.currentDestination
                    if (destination != null && destination.id == R.id.main_center) {
                        navController.navigate(R.id.nav_to_virtual_classes, null, null)
                    }
                }
                3 -> {
                    val navController = fragment.navController
                    val destination = navController.currentDestination
                    if (destination != null && destination.id == R.id.main_center) {
                        navController.navigate(R.id.nav_to_timetable_booking, null, null)
                    }
                }
                12 -> {
                    val design = fragment.centerViewModel
                    // When urlSecondaryExternalBooking is null, the let block is skipped and the
                    // tap does nothing.
                    design.settings.getBookingSetting().urlSecondaryExternalBooking?.let { url ->
                        fragment.requireContext().also { context ->
                            try {
                                // opens the url in a custom tab
                                val intentBuilder = CustomTabsIntent.Builder().apply {
                                    setToolbarColor(
                                        ContextCompat.getColor(
                                            context,
                                            R.color.corporate_color
                                        )
                                    )
                                    setInstantAppsEnabled(true)
                                }
                                // launchUrl throws ActivityNotFoundException when no app can open
                                // the url. The broad catch also covers any other failure and turns
                                // both into the browser-not-found toast.
                                intentBuilder.build().launchUrl(context, Uri.parse(url))
                            } catch (e: Exception) {
                                Toast.makeText(
                                    context,
                                    context.getString(R.string.txt_url_browser_not_found),
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                        }
                    }
                }
                2 -> {
                    val navController = fragment.navController
                    val destination = navController.currentDestination
                    if (destination != null && destination.id == R.id.main_center) {
                        navController.navigate(R.id.nav_to_self_training, null, null)
                    }
                }
                14 -> {
                    val design = fragment.centerViewModel
                    // Same custom tab flow as option 12, but with the primary external booking
                    // url.
                    design.settings.getBookingSetting().urlExternalBooking?.let { url ->
                        fragment.requireContext().also { context ->
                            try {
                                // opens the url in a custom tab
                                val intentBuilder = CustomTabsIntent.Builder().apply {
                                    setToolbarColor(
                                        ContextCompat.getColor(
                                            context,
                                            R.color.corporate_color
                                        )
                                    )
                                    setInstantAppsEnabled(true)
                                }
                                intentBuilder.build().launchUrl(context, Uri.parse(url))
                            } catch (e: Exception) {
                                Toast.makeText(
                                    context,
                                    context.getString(R.string.txt_url_browser_not_found),
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                        }
                    }
                }
                9 -> {
                    val navController = fragment.navController
                    val destination = navController.currentDestination
                    if (destination != null && destination.id == R.id.main_center) {
                        navController.navigate(R.id.nav_to_questionnaries, null, null)
                    }
                }
                // Hides the content and shows the loader, then requests today's diet in the view
                // model's scope. dietObserver reverses these visibilities when the result is
                // posted. INVISIBLE keeps the content's layout space, unlike GONE in refreshData.
                8 -> {
                    // reset the view
                    fragment.frame_loading.visibility = View.VISIBLE
                    fragment.layout_content.visibility = View.INVISIBLE
                    fragment.dietViewModel.viewModelScope.launch { fragment.dietViewModel.requestDietToday() }

                }
                -1 -> {
                    // -1 is the id given to the auto-login entries built in menuObserver. A null
                    // endpoint makes the tap do nothing.
                    option.externalAppEndpoint?.let { endPoint ->
                        fragment.centerViewModel.getInfoPackage(endPoint)
                    }
                }
                15 -> {
                    val context: Context = fragment.requireContext()
                    // The capacity url goes straight to Uri.parse. Any exception from parsing,
                    // building or launching ends in the toast below.
                    val capacityUrl = fragment.centerViewModel.settings
                        .getCenterSettingAndPermission().centerSetting.publicCapacityUrl
                    try {
                        // opens the url in a custom tab
                        CustomTabsIntent.Builder().apply {
                            setToolbarColor(
                                ContextCompat.getColor(
                                    context,
                                    R.color.corporate_color
                                )
                            )
                            setInstantAppsEnabled(true)
                        }.build().launchUrl(context, Uri.parse(capacityUrl))
                    } catch (e: Exception) {
                        Toast.makeText(
                            context,
                            context.getString(R.string.txt_url_browser_not_found),
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
                else -> Unit
            }
        }
    }

    // ViewModels
    val centerViewModel: MainCenterViewModel by viewModel()

    /**
     * Created through Koin's viewModel delegate on first access and scoped to this fragment.
     */
    private val dietViewModel: DietTodayViewModel by viewModel()

    /**
     * Assigned in onViewCreated. Every navigation in handleMenuOption and dietObserver depends on
     * that having happened.
     */
    private lateinit var navController: NavController

    /**
     * Kept from onCreateView and used only as the parent for layout params when inflating
     * highlighted option rows, which are not attached to it.
     */
    private var container: ViewGroup? = null

    /**
     * Lets contactsObserver hand itself to ContactClickListener while exposing the fragment.
     */
    interface ContactHost { val fragment: MainCenterFragment }

    /**
     * Lets menuObserver hand itself to MenuSelectItemListener while exposing the fragment.
     */
    interface MenuHost { val fragment: MainCenterFragment }

    // Observers
    private val loadingObserver = Observer<Boolean> {
        // Only true reveals the content. False leaves the loader shown by refreshData in place.
        if (it) {
            frame_loading.visibility = View.GONE

            layout_content.apply {
                startAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_fade_in))
                visibility = View.VISIBLE
            }

            // scroll to the contacts card when the stored preference asks for it
            if (centerViewModel.contactDetailsRepository.centerLocalPreferences.run { preferences.getBoolean(scrollToContactKey, false) }) {
                // The runnable is posted to the main looper with a 200 ms delay instead of running
                // at once. It therefore runs after the pass that has just made layout_content
                // visible.
                Handler(Looper.getMainLooper())
                    .postDelayed(
                        ScrollToContactRunnable(this@MainCenterFragment),
                        200
                    )
            }
        }
    }

    private val externalAppObserver = Observer<ExternalApp> { externalApp ->
        if (externalApp != null) {
            try {
                // The token and api key are placed as query parameters of a deep link that is
                // given as data to the other app's launch intent.
                val uri = "zalnerix://parameters?" +
                        "authentication_token=${externalApp.token}&api_key=${externalApp.apiKey}"
                // getLaunchIntentForPackage returns null when the package is not installed or has
                // no launcher activity. Null is turned into an exception, so both failure cases
                // share the store fallback in the catch block.
                val runOREmpty = activity?.packageManager?.getLaunchIntentForPackage(externalApp.packageAndroid)
                if(runOREmpty != null){
                    val launchIntent: Intent = runOREmpty
                    with(launchIntent)
                    {
                        addCategory(Intent.CATEGORY_LAUNCHER)
                        data = Uri.parse(uri)
                        // FLAG_ACTIVITY_CLEAR_TASK only takes effect together with
                        // FLAG_ACTIVITY_NEW_TASK. The other app starts in a fresh task with any
                        // existing task of it cleared.
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        startActivity(launchIntent)
                    }
                }else throw Exception()

            } catch (e: Exception) {
                try {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(
                                "market://details?id=${externalApp.packageAndroid}"
                            )
                        )
                    )
                } catch (e: ActivityNotFoundException) {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(
                                StringBuilder("https://play.google.com/store/apps/details?id=")
                                    .append(externalApp.packageAndroid).toString()
                            )
                        )
                    )
                }
            }
        } else {
            // A null value from externalAppLiveData shows the generic error toast.
            Toast
                .makeText(requireContext(), R.string.txt_generic_error_message, Toast.LENGTH_SHORT)
                .show()
        }
    }

    /**
     * Each message posted to errorLiveData is shown as a short toast.
     */
    private val toastObserver = Observer<String> { msg ->
        Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show()
    }

    /**
     * Implements both Observer and MenuHost, so the grid listener receives this object and reaches
     * the fragment through it.
     */
    private val menuObserver = object : Observer<OptionsMenu>, MenuHost {
        override val fragment get() = this@MainCenterFragment
        override fun onChanged(optionsMenu: OptionsMenu?) {
            if (optionsMenu != null) {
                run {
                    try {
                        // set the name of gym
                        tv_name_gym_main_center.text = centerViewModel.centerSelectedRepository.getSelectedCenterName()
                        // Clears the old rows first, so a repeated emission does not stack
                        // duplicate highlighted options.
                        item_first_option_main_center.removeAllViews()
                        // Filtering changes the lists inside the emitted OptionsMenu itself.
                        // Running it again on the same object removes nothing further.
                        filterMenuOptions(this@MainCenterFragment, optionsMenu.highlightMenuOptions, ID_MENU_OPTIONS)
                        filterMenuOptions(this@MainCenterFragment, optionsMenu.secondaryMenuOptions, ID_MENU_OPTIONS)

                        // Each highlighted option is inflated with container as the params parent
                        // but not attached, then added at its own index.
                        optionsMenu.highlightMenuOptions.forEachIndexed { index, option ->
                            val itemView: View = layoutInflater.inflate(
                                R.layout.item_option_main_center, container, false
                            ).apply {
                                val title: TextView = findViewById(R.id.tv_first_option_main_center)
                                title.text = option.title
                                val image: AppCompatImageView = findViewById(R.id.iv_photo_first_option_main_center)
                                val stringOrNull = option.urlPhoto
                                Glide.with(image).
                                load(stringOrNull).
                                thumbnail(Glide.with(image).load(null as String?)).
                                into(image)
                                findViewById<AppCompatImageView>(R.id.iv_icon_first_option_main_center).apply {
                                    // getItemMenu returns null for ids without a menu entry. The
                                    // icon view then keeps whatever its layout sets.
                                    getItemMenu(option.idOption)?.let {
                                        this.setImageResource(it.icon)
                                    }
                                }

                                // The listener gets the option and its row index.
                                this.setOnClickListener(
                                    MenuOptionClickListener(
                                        this@MainCenterFragment, option, index
                                    )
                                )
                            }
                            // getDimension returns pixels as a float. toInt truncates, so 95.9 px
                            // becomes 95.
                            val height: Int =
                                resources.getDimension(
                                    R.dimen.size_item_option_main_center
                                ).toInt()

                            val params = LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                height
                            ).apply {
                                // setMargins takes pixels, so this is a 16 px top margin, not 16
                                // dp.
                                setMargins(0, 16, 0, 0)
                            }
                            item_first_option_main_center
                                .addView(itemView, index, params)
                        }

                        item_first_option_main_center.visibility = View.VISIBLE

                        // Auto-login entries are appended to the same secondaryMenuOptions list
                        // after filterMenuOptions has run, so the filter cannot drop them.
                        val menuItems: ArrayList<MenuOption> = run {
                            val menuOptions: ArrayList<MenuOption> = optionsMenu.secondaryMenuOptions

                            // the auto login apps are shown as extra options of the grid
                            val settings = centerViewModel.settings.getAutoLoginSettings()
                            for (autoLoginSetting in settings) {
                                // idCenter comes from the first secondary option, or -1 when the
                                // list is empty. The current list size is passed, so with 4
                                // options two auto-login entries get 4 and 5.
                                menuOptions.add(
                                    MenuOption(
                                        "",
                                        -1,
                                        menuOptions.firstOrNull()?.idCenter ?: -1,
                                        -1,
                                        menuOptions.size,
                                        autoLoginSetting.btnText,
                                        autoLoginSetting.urlImage,
                                        autoLoginSetting.btnText,
                                        autoLoginSetting.endPoint
                                    )
                                )
                            }

                            menuOptions
                        }

                        gridview_main_center.adapter = OptionMenuAdapter(menuItems)

                        // The listener receives the whole OptionsMenu and this observer as
                        // MenuHost to reach the fragment.
                        gridview_main_center.onItemClickListener =
                            MenuSelectItemListener(
                                optionsMenu,
                                this
                            )
                        gridview_main_center.visibility = View.VISIBLE
                    } catch (ex: Exception) {
                        // Any exception while building the menu is printed and swallowed. The
                        // views may be left partly built, and the grid may stay hidden.
                        ex.printStackTrace()
                    }
                }
            }
        }
    }
    /**
     * Runs for every diet result. The first two lines always undo the loader state set by option 8
     * before any branch is chosen.
     */
    private val dietObserver = Observer<DietTodayData?> { winData ->
        frame_loading.visibility = View.GONE
        layout_content.visibility = View.VISIBLE

        if(winData != null){
            // Both codeError 6005 and a null result end in the same no-diet dialog.
            when (winData.codeError){
                6005 -> {
                    showNotDietDialog()
                }
                6004 -> {
                    with(this@MainCenterFragment){
                        // An expired diet gets a confirmation dialog whose accept action is
                        // handled by DelayedScrollCallback.
                        val dialogData = DialogConfirmationData(
                            title = getString(R.string.txt_expired_diet),
                            message = getString(R.string.txt_reactivate_diet_message),
                            cancelText = getString(R.string.btn_txt_cancel),
                            acceptText = getString(R.string.txt_contact),
                            listener = DelayedScrollCallback(this@MainCenterFragment)
                        )
                        ConfirmDialog.newInstance(dialogData).show(
                            parentFragmentManager,
                            "EXPIRED_DIET_DIALOG"
                        )
                    }
                }
                // For 6006 (diet terms not accepted) the diet screen opens asking for the consent.
                6006 -> {
                    val navController = navController
                    val dietData = DietViewData(requestLOPD = true)
                    val destination = navController.currentDestination
                    // Navigates only if the current destination defines action_to_nav_to_diet.
                    // Otherwise navigate would throw IllegalArgumentException.
                    if (destination != null && destination.getAction(R.id.action_to_nav_to_diet) != null) {
                        val bundle = Bundle()
                        // Picks putParcelable or putSerializable by checking at runtime which
                        // interface DietViewData implements. If it implements neither, the bundle
                        // is sent empty.
                        if (Parcelable::class.java.isAssignableFrom(DietViewData::class.java)) {
                            bundle.putParcelable("dietDay", dietData)
                        } else if (Serializable::class.java.isAssignableFrom(DietViewData::class.java)) {
                            bundle.putSerializable("dietDay", dietData as Serializable)
                        }
                        navController.navigate(R.id.action_to_nav_to_diet, bundle, null)
                    }
                }
                else -> {
                    val navController = navController
                    // Passes today's menu and its position to the diet screen.
                    val dietData = DietViewData(
                        menuDiet = winData.dietDay,
                        dietPosition = winData.dietPosition
                    )
                    val destination = navController.currentDestination
                    if (destination != null && destination.getAction(R.id.action_to_nav_to_diet) != null) {
                        val bundle = Bundle()
                        if (Parcelable::class.java.isAssignableFrom(DietViewData::class.java)) {
                            bundle.putParcelable("dietDay", dietData)
                        } else if (Serializable::class.java.isAssignableFrom(DietViewData::class.java)) {
                            bundle.putSerializable("dietDay", dietData as Serializable)
                        }
                        navController.navigate(R.id.action_to_nav_to_diet, bundle, null)
                    }
                }
            }
        } else {
            showNotDietDialog()
        }
    }
    /**
     * Implements ContactHost so ContactClickListener can reach the fragment through it.
     */
    private val contactsObserver = object : Observer<ArrayList<CenterContactData>?>, ContactHost {
        override val fragment get() = this@MainCenterFragment
        override fun onChanged(contacts: ArrayList<CenterContactData>?) {
            if (contacts != null) {
                // Clears previous contact rows before rebuilding. A null list leaves the existing
                // rows untouched.
                layout_contact_main_center.removeAllViewsInLayout()

                // An empty list leaves tv_contact and the contact layout at their previous
                // visibility.
                if (contacts.isNotEmpty()) {
                    tv_contact.visibility = View.VISIBLE

                    val inflater = LayoutInflater.from(context)

                    contacts.forEach { contact ->
                        // a contact is shown only when it has the data its type needs
                        val showContact: Boolean = when (contact.typeContact.ordinal) {
                            0 -> {
                                // A null or blank phone number hides the contact.
                                contact.phoneNumber?.isNotBlank() ?: false
                            }
                            1 -> {
                                // A location contact needs both lat and lng to be non-empty.
                                contact.lat.isNullOrEmpty().not() && contact.lng.isNullOrEmpty().not()
                            }
                            2 -> {
                                contact.name.isNullOrEmpty().not()
                            }
                            3 -> {
                                contact.email.isNullOrEmpty().not()
                            }
                            4, 5 -> {
                                contact.urlSite.let {
                                    !it.isNullOrEmpty() && it.startsWith("https://")
                                }
                            }
                            else -> throw NoWhenBranchMatchedException()
                        }

                        if (showContact) {
                            // Inflating with a null parent means the layout params of the item's
                            // root in XML are not applied.
                            val itemView: View = inflater.inflate(
                                R.layout.item_center_contact, null, false
                            ).apply {
                                // The type's string resource takes precedence. An EXTERNAL_LINK
                                // type without one uses the contact's name, and other types keep
                                // the layout's text.
                                val mResource = contact.typeContact.resourceString
                                if (mResource != null) {
                                    findViewById<TextView>(R.id.tv_contact_center_name).text = getString(mResource)
                                } else if (contact.typeContact == TypeContact.EXTERNAL_LINK) {
                                    contact.name?.let { mName ->
                                        findViewById<TextView>(R.id.tv_contact_center_name).text = mName
                                    }
                                }
                            }
                            itemView.findViewById<ImageView>(R.id.iv_icon_contact_center).setImageResource(
                                contact.typeContact.resourceImage
                            )

                            // The click handler gets the contact, the inflater and this observer
                            // as ContactHost.
                            itemView.setOnClickListener(
                                ContactClickListener(
                                    contact,
                                    inflater,
                                    this
                                )
                            )

                            layout_contact_main_center.addView(itemView)
                        }
                    }

                    // Made visible whenever the list is non-empty, even if every contact was
                    // filtered out.
                    layout_contact_main_center.visibility = View.VISIBLE
                }
            }
        }
    }

    // region: methods
    override fun onResume() {
        super.onResume()

        // Runs on every resume, so coming back from any screen pushed from here reloads the
        // options and contacts.
        refreshData()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        // Must come before the observers are registered, since dietObserver and the handlers it
        // triggers use navController.
        navController = Navigation.findNavController(view)

        header_assistant_main_center
            .setOnClickRightListener(CenterSelectClickListener(this))

        header_assistant_main_center
            .setOnClickLeftListener(MainCenterClickListener(0, this))

        header_assistant_main_center
            .setOnClickWalletListener(MainCenterClickListener(1, this))

        // Bound to viewLifecycleOwner, so delivery stops when the view is destroyed. LiveData
        // hands its latest value to each newly registered observer right away.
        centerViewModel.optionsMenuLiveData.observe(viewLifecycleOwner, menuObserver)
        centerViewModel.contactsLiveData.observe(viewLifecycleOwner, contactsObserver)
        centerViewModel.readyLiveData.observe(viewLifecycleOwner, loadingObserver)
        centerViewModel.externalAppLiveData.observe(viewLifecycleOwner, externalAppObserver)
        dietViewModel.dietLiveData.observe(viewLifecycleOwner, dietObserver)
        centerViewModel.errorLiveData.observe(viewLifecycleOwner, toastObserver)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Stores the parent for later use in menuObserver.
        this.container = container
        return inflater.inflate(R.layout.fragment_main_center, container, false)
    }

    //endregion

    fun refreshData() {
        // The content stays GONE until readyLiveData emits true.
        frame_loading.visibility = View.VISIBLE
        layout_content.visibility = View.GONE

        centerViewModel.apply {
            // Only options and contacts are requested here. The diet is requested only through
            // option 8.
            requestCenterOptions()
            requestCenterContact()
        }
    }

    /**
     * Shared by the 6005 and null-result cases in dietObserver. Its accept action is handled by
     * DelayedScrollCallbackAlt.
     */
    private fun showNotDietDialog() {
        with(this@MainCenterFragment){
            val dialogData = DialogConfirmationData(
                title = getString(R.string.txt_not_diet),
                message = getString(R.string.txt_contract_diet_message),
                cancelText = getString(R.string.btn_txt_cancel),
                acceptText = getString(R.string.txt_contact),
                listener = DelayedScrollCallbackAlt(this@MainCenterFragment)
            )
            ConfirmDialog.newInstance(dialogData).show(
                parentFragmentManager,
                "NOT_DIET_DIALOG"
            )
        }
    }

    /**
     * The observers are fields reused across view recreations. They are removed here by hand, and
     * the next onViewCreated registers the same instances again.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        centerViewModel.apply {
            optionsMenuLiveData.removeObserver(menuObserver)
            contactsLiveData.removeObserver(contactsObserver)
            readyLiveData.removeObserver(loadingObserver)
            externalAppLiveData.removeObserver(externalAppObserver)
            // dietObserver is removed from dietViewModel's LiveData, even though the call sits
            // inside centerViewModel.apply.
            dietViewModel.dietLiveData.removeObserver(dietObserver)
            errorLiveData.removeObserver(toastObserver)
        }

    }

}

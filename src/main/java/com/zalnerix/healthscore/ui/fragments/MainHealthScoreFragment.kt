/*
 * Shows a health score screen with a header that has back and settings actions, a questionnaires
 * shortcut, an info snackbar, one expandable card per score category, and a combined ring with its
 * total. Three LiveData streams from the Koin-provided HealthScoreViewModel drive the view:
 * infoVisible reveals the snackbar, loading tints the questionnaires icon, and healthScoreData
 * builds the cards. The observers are attached in onViewCreated and removed in onDestroyView.
 * onResume reads the stored show-info preference back into infoVisible, and the snackbar buttons
 * either hide it or store false for that preference. Card clicks go to ExpandCardClickListener,
 * which receives the shared itemViews list of type-to-card pairs.
 */
package com.zalnerix.healthscore.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.Navigation
import app.healthscore.ui.card.ExpandCardClickListener
import app.healthscore.viewmodel.HealthScoreViewModel
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.uimodel.healthscore.HealthScoreData
import com.zalnerix.common.entities.uimodel.healthscore.HealthScoreInfo
import com.zalnerix.common.entities.uimodel.healthscore.HealthScoreItems
import com.zalnerix.common.entities.uimodel.healthscore.HealthScoreType
import com.zalnerix.commonfunctions.ui.HeaderAssistant
import com.zalnerix.healthscore.CircleMultiProgressBar
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Random

class MainHealthScoreFragment : Fragment() {

    /**
     * Resolved lazily through Koin's viewModel delegate, so the first access in onViewCreated
     * creates the view model scoped to this fragment, or reuses it if it already exists.
     */
    val viewModel: HealthScoreViewModel by viewModel()
    /**
     * Set in onViewCreated and used by the settings and questionnaires click handlers, so those
     * handlers must not run before the view exists.
     */
    lateinit var navController: NavController
    /**
     * Pairs each category type with its inflated card. healthScoreObserver appends one pair per
     * item, and the same list object goes to every ExpandCardClickListener, so each listener reads
     * the list as it grows.
     */
    val itemViews = arrayListOf<Pair<HealthScoreType, View>>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_main_health_score, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Looks the controller up from the view's NavHost and throws if the fragment is not hosted
        // in a navigation graph.
        navController = Navigation.findNavController(view)

        //Set Header
        requireView().findViewById<HeaderAssistant>(R.id.header_assistant)
            .setOnClickLeftListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    activity?.onBackPressed()
                }
            })
        // The right header action opens settings through the navigation graph.
        requireView().findViewById<HeaderAssistant>(R.id.header_assistant)
            .setOnClickRightListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    navController.navigate(R.id.nav_to_settings)
                }
            })

        //Item view exists questionnaires
        requireView().findViewById<View>(R.id.item_exists_questionnaires_health_score)
            .findViewById<ImageView>(R.id.iv_icon_option)
            .setImageResource(R.drawable.ic_notifications)
        // The questionnaires button reuses the option item layout, so its label, icon and
        // clickable card are found by the shared child ids.
        requireView().findViewById<View>(R.id.btn_questionnaires_health_score)
            .findViewById<TextView>(R.id.tv_name_option)
            .text = getString(R.string.txt_my_questionnaires)
        requireView().findViewById<View>(R.id.btn_questionnaires_health_score)
            .findViewById<ImageView>(R.id.iv_icon_option)
            .setImageResource(R.drawable.ic_save)
        // The click is taken by the card inside the button rather than by the button root, and it
        // opens the questionnaires destination.
        requireView().findViewById<View>(R.id.btn_questionnaires_health_score)
            .findViewById<CardView>(R.id.cardview_item_option)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    navController.navigate(R.id.nav_to_questionnaries)
                }
            })

        //Observer Snackbar
        viewModel.infoVisible.observe(this, snackbarObserver)

        // These observers use the fragment itself as lifecycle owner, which outlives the view, so
        // onDestroyView removes them by hand. Otherwise a later value would call requireView with
        // no view and throw.
        viewModel.loading.observe(this, existsObserver)
        viewModel.healthScoreData.observe(this, healthScoreObserver)
        // Sets the loading flag at random, which decides through existsObserver whether the
        // questionnaires icon is tinted in the corporate color or in gray. LiveData delivers the
        // value once the fragment is started.
        viewModel.loading.value = Random().nextBoolean()

        //Test
        viewModel.testData()
    }

    override fun onDestroyView() {
        // Removes the same three observer and LiveData pairings that onViewCreated attached,
        // before the view is torn down.
        viewModel.infoVisible.removeObserver(snackbarObserver)

        viewModel.loading.removeObserver(existsObserver)
        viewModel.healthScoreData.removeObserver(healthScoreObserver)
        super.onDestroyView()
    }

    /**
     * Runs on every return to the screen, so the snackbar shows again on each resume until the
     * not-show-more button stores false under the same key. The default of true shows it when
     * nothing is stored yet.
     */
    override fun onResume() {
        super.onResume()
        //Show the snackbar unless the preference says otherwise
        viewModel.infoVisible.value = viewModel.showInfoPreference.preferences
            .getBoolean(viewModel.showInfoPreference.key, true)
    }

    /**
     * Main health score fragment snackbar
     * If 'show' is 'true':
     *      Set listener close button
     *      Set listener Understood button
     *      Set listener buttonNotShowMore
     *      Show snackbar with animation bottom to up
     */
    val snackbarObserver: Observer<Boolean> = Observer<Boolean> { show ->
        if (show) {
            // Only a true value does anything: fresh listeners are attached to the three buttons,
            // and the snackbar slides up and becomes visible. A false value leaves hiding to
            // hideSnackbar.
            requireView().findViewById<AppCompatImageView>(R.id.btn_snack_health_score_close)
                .setOnClickListener(HealthScoreClickListener())
            requireView().findViewById<Button>(R.id.btn_snack_health_score_understood)
                .setOnClickListener(HealthScoreClickListener())
            requireView().findViewById<TextView>(R.id.btn_snack_health_score_not_show_more)
                .setOnClickListener(HealthScoreClickListener())
            requireView().findViewById<View>(R.id.snackbar_health_score)
                .apply {
                    startAnimation(
                        AnimationUtils.loadAnimation(context, R.anim.anim_bottom_up)
                    )
                    visibility = View.VISIBLE
                }
        }
    }

    /**
     * Returns without work when the fragment has no context, since the color lookup needs one.
     * Otherwise it tints the icon drawable with the corporate color for true and gray for false.
     */
    val existsObserver = Observer<Boolean> { exists ->
        val context = context ?: return@Observer
        requireView().findViewById<View>(R.id.item_exists_questionnaires_health_score)
            .findViewById<ImageView>(R.id.iv_icon_option)
            .drawable
            .setTint(
                ContextCompat.getColor(
                    context,
                    if (exists) R.color.corporate_color else R.color.gray_tint_icon
                )
            )
    }

    /**
     * For each item it inflates a card, fills in the color, icon, name and a score text such as
     * 150/200, attaches the expand listener and one info row per HealthScoreInfo, then adds the
     * card to the container. It then sets the metabolic age, passes the items to the ring and
     * shows the ring's sums as the total. Without a context the cards are skipped, but the lines
     * after the let block still run.
     */
    val healthScoreObserver: Observer<HealthScoreData> =
        Observer<HealthScoreData> { healthScoreData ->
            //Component Card HealthScoreData
            val listData = healthScoreData.healthScoreItems
            val contextObtained = context
            contextObtained?.let { context ->
                val inflater = LayoutInflater.from(context)
                // One LayoutParams instance is shared by every card built in this pass and is also
                // handed to ExpandCardClickListener. It is match-parent wide and wrap-content
                // high, with only a bottom margin taken from distance_hearlth_score_card.
                val layoutParams = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    setMargins(
                        0, 0, 0,
                        resources.getDimension(R.dimen.distance_hearlth_score_card).toInt()
                    )
                }
                // Cards are appended to the container in list order, after any children it already
                // holds.
                listData.forEach { data ->
                    val viewItem = inflater.inflate(R.layout.item_health_score_data, null, false)
                    //Element that contain info about data
                    val infoData = viewItem.findViewById<LinearLayout>(R.id.ly_inflate_health_score_info)
                    //Background Color Element
                    viewItem.findViewById<View>(R.id.ly_color_health_score_data)
                        .setBackgroundColor(
                            ContextCompat.getColor(context, data.type.resourceColor)
                        )
                    //Icon Element
                    viewItem.findViewById<ImageView>(R.id.iv_icon_health_score_data)
                        .setImageResource(data.type.resourceIcon)
                    //Name Element
                    viewItem.findViewById<TextView>(R.id.tv_name_health_score_data)
                        .text = getString(data.type.nameId)
                    //Score Element
                    viewItem.findViewById<TextView>(R.id.tv_score_health_score_data)
                        .text = String.format("%d/%d", data.score, data.maxScore)
                    //Icon Arrow Element Score
                    val iconArrow = viewItem.findViewById<ImageView>(R.id.iv_arrow_health_score_data)
                    //OnClick: Expand or hide the info about score
                    viewItem.setOnClickListener(
                        ExpandCardClickListener(
                            infoData,
                            iconArrow,
                            data,
                            inflater,
                            context,
                            layoutParams,
                            this@MainHealthScoreFragment,
                            itemViews
                        )
                    )

                    //Item health score data info
                    for (position in data.listHealthScoreInfo.indices) {
                        // The row is inflated with a null parent, so it gets default layout params
                        // from infoData when it is added.
                        val viewInfo = inflater.inflate(
                            R.layout.item_info_health_score_data,
                            null, false)
                        viewInfo.findViewById<TextView>(R.id.tv_name_info_health_score_data)
                            .text = data.listHealthScoreInfo[position].name
                        // A null data value sets null text, which the TextView shows as empty.
                        viewInfo.findViewById<TextView>(R.id.tv_data_info_health_score_data)
                            .text = data.listHealthScoreInfo[position].data?.toString()
                        // Hides the separator only under the last row. With the five rows of the
                        // risk factors item, indices 0 to 3 keep it and index 4 loses it.
                        if (position == data.listHealthScoreInfo.size - 1) {
                            viewInfo.findViewById<View>(R.id.ly_separator_nfo_health_score_data)
                                .visibility = View.GONE
                        }
                        // Rows go into infoData, the section that ExpandCardClickListener receives
                        // to show or hide.
                        infoData.addView(viewInfo)
                    }
                    //Set parameters layout card
                    viewItem.layoutParams = layoutParams
                    // Recorded before the card joins the container. Each pass of the observer adds
                    // one more pair per item, because this fragment does not clear the list.
                    itemViews.add(data.type to viewItem)

                    //View card data
                    requireView().findViewById<LinearLayout>(R.id.ly_inflate_health_score_data)
                        .addView(viewItem)
                }
            }
            //TextView metabolic
            requireView().findViewById<TextView>(R.id.tv_metabolic_age_health_score)
                .text = healthScoreData.metabolicAge
            //Score parts
            requireView().findViewById<CircleMultiProgressBar>(R.id.circle_multi_progress_bar)
                .setHealthScoreData(healthScoreData.healthScoreItems)
            //Total score
            requireView().findViewById<TextView>(R.id.tv_info_score_health_score).text =
                String.format(
                    "%d/%d",
                    requireView().findViewById<CircleMultiProgressBar>(R.id.circle_multi_progress_bar)
                        .getSumScore(),
                    requireView().findViewById<CircleMultiProgressBar>(R.id.circle_multi_progress_bar)
                        .getSumMaxScore()
                )
        }

    /**
     * On Click Listener snackbar health score
     * Handle different view from click action
     */
    inner class HealthScoreClickListener : View.OnClickListener {

        /**
         * On Click
         * Execute action of the View that call method
         * @param p0 View that call this method
         */
        override fun onClick(p0: View?) {
            // Dispatches on the clicked view's id. A null view or any other id matches no branch
            // and does nothing, which lets one listener class serve all three snackbar buttons.
            when (p0?.id) {
                R.id.btn_snack_health_score_close -> {
                    hideSnackbar(this@MainHealthScoreFragment)
                }
                R.id.btn_snack_health_score_understood -> {
                    hideSnackbar(this@MainHealthScoreFragment)
                }
                // Stores false for the show-info preference before hiding, so the next onResume
                // reads false and the snackbar stays hidden.
                R.id.btn_snack_health_score_not_show_more -> {
                    viewModel.saveShowInfoPreference(false)
                    hideSnackbar(this@MainHealthScoreFragment)
                }
            }
        }
    }

    /**
     * Load test data into the health score LiveData of the view model
     */
    private fun HealthScoreViewModel.testData() {
        // Fills the view model with seven categories. nextInt(bound) returns 0 to bound minus 1,
        // so the random scores never reach their maximum; for example, nextInt(200) tops out at
        // 199 of 200. The fixed items stay at 2/100 and 2/200.
        healthScoreData.value = HealthScoreData(
            metabolicAge = "+ 3 años",
            healthScoreItems = arrayListOf(
                HealthScoreItems(
                    score = Random().nextInt(200),
                    maxScore = 200,
                    listHealthScoreInfo = arrayListOf(
                        HealthScoreInfo(
                            name = "I.M.C.",
                            data = 24,
                        ),
                        HealthScoreInfo(
                            name = "% Masa grasa",
                            data = 28,
                        ),
                        HealthScoreInfo(
                            name = "Relación cintura cadera",
                            data = 0,
                        ),
                        HealthScoreInfo(
                            name = "Estratificacion de riesgos",
                            data = 32,
                        ),
                        HealthScoreInfo(
                            name = "ParQ plus",
                            data = 0,
                        )
                    ),
                    type = HealthScoreType.RISK_FACTORS,
                ),
                HealthScoreItems(
                    score = 2,
                    maxScore = 100,
                    listHealthScoreInfo = arrayListOf(
                        HealthScoreInfo(
                            name = "Percepción de salud",
                            data = 54,
                        )
                    ),
                    type = HealthScoreType.HEALTH_PERCEPTION,
                ),
                HealthScoreItems(
                    score = Random().nextInt(100),
                    maxScore = 100,
                    listHealthScoreInfo = arrayListOf(
                        HealthScoreInfo(
                            name = "Calidad del sueño",
                            data = 83,
                        )
                    ),
                    type = HealthScoreType.SLEEP_QUALITY,
                ),
                HealthScoreItems(
                    score = Random().nextInt(100),
                    maxScore = 100,
                    listHealthScoreInfo = arrayListOf(
                        HealthScoreInfo(
                            name = "Salud mental",
                            data = 61,
                        )
                    ),
                    type = HealthScoreType.MENTAL_HEALTH,
                ),
                HealthScoreItems(
                    score = Random().nextInt(100),
                    maxScore = 100,
                    listHealthScoreInfo = arrayListOf(
                        HealthScoreInfo(
                            name = "Nutrición y dieta",
                            data = 24,
                        )
                    ),
                    type = HealthScoreType.NUTRITION_DIET,
                ),
                HealthScoreItems(
                    score = 2,
                    maxScore = 200,
                    listHealthScoreInfo = arrayListOf(
                        HealthScoreInfo(
                            name = "Actividad física",
                            data = 200,
                        )
                    ),
                    type = HealthScoreType.PHYSICAL_ACTIVITY,
                ),
                HealthScoreItems(
                    score = Random().nextInt(200),
                    maxScore = 200,
                    listHealthScoreInfo = arrayListOf(
                        HealthScoreInfo(
                            name = "Capacidad física",
                            data = 200,
                        )
                    ),
                    type = HealthScoreType.PHYSICAL_CAPACITY,
                )
            )
        )
    }

    /**
     * Kept in the companion and given the fragment explicitly, so HealthScoreClickListener can
     * call it with this@MainHealthScoreFragment.
     */
    companion object {

        /**
         * Needs the fragment's view to exist, because requireView throws otherwise. The slide-down
         * animation starts and the snackbar is set to GONE in the same call.
         */
        fun hideSnackbar(fragment: MainHealthScoreFragment) {
            //Hide the snackbar with animation bottom to down
            val snackbar = fragment.requireView().findViewById<View>(R.id.snackbar_health_score)
            snackbar.run {
                startAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_bottom_down))
                visibility = View.GONE
            }
        }
    }
}

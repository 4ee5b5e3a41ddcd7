/*
 * Drives a diary card. bindView keeps the card view and sets up its booking button. clear resets
 * the card to a loading state, attaches a one-shot observer to the view model's diaryData and asks
 * the view model to load. Non-empty data fills a horizontal list. Null or empty data shows a
 * no-reservation placeholder and makes the whole card a booking shortcut. bindView must run before
 * clear, because clear and the observer both read the lateinit view.
 */
package app.diary.component

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.format.VersionedImageLoader
import app.adapter.DiaryActivityAdapter
import app.diary.components.DiaryComponentListener
import app.diary.viewmodel.YourDiaryViewModel
import app.repository.SettingsRepository
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.home.DiaryActivityData
import com.zalnerix.common.entities.uimodel.diary.DiaryComponentEnum
import com.zalnerix.common.entities.uimodel.elbemex.BookingType

class YourDiaryComponent(
    private val lifecycleOwner: LifecycleOwner,
    private val navController: NavController,
    private val settingsRepository: SettingsRepository,
    private val yourDiaryViewModel: YourDiaryViewModel
) : DiaryComponentListener {

    private lateinit var viewComponent: View

    /**
     * Navigates only while the current destination is main_diary, so a tap after the app has left
     * that screen does nothing.
     */
    private val bookingClickListener = View.OnClickListener {
        if (navController.currentDestination?.id == R.id.main_diary) {
            navController.navigate(R.id.nav_to_timetable_booking)
        }
    }

    // Handles only the first emitted value; the observer detaches itself right away.
    private val diaryObserver: Observer<DiaryActivityData?> = object : Observer<DiaryActivityData?> {
        override fun onChanged(diary: DiaryActivityData?) {
            // Detaching before any UI work limits each clear call to one update. clear attaches
            // the observer again the next time it runs.
            yourDiaryViewModel.diaryData.removeObserver(this)
            if (diary != null) {
                if (!diary.isEmpty()) {
                    viewComponent.findViewById<View>(R.id.layout_loading)?.visibility = View.GONE
                    viewComponent.findViewById<View>(R.id.content_layout_not_data).visibility =
                        View.GONE
                    // This removes any booking click left on the card by an earlier empty result,
                    // so a filled card no longer navigates on tap.
                    viewComponent.setOnClickListener(null)
                    viewComponent.findViewById<RecyclerView>(R.id.rv_your_diary_items)
                        .apply {
                            setHasFixedSize(true)
                            layoutManager = LinearLayoutManager(
                                viewComponent.context, RecyclerView.HORIZONTAL, false
                            )
                            // The user's time zone data is read from the settings preferences when
                            // the data arrives, not when the card was bound.
                            adapter = DiaryActivityAdapter(
                                diary, navController,
                                settingsRepository.settingsPreferences
                                    .getUserTimeZoneData()
                            )
                        }.setVisibility(View.VISIBLE)
                } else {
                    // An empty result and a null result get the same placeholder and the same
                    // whole-card booking click.
                    showEmptyState()
                    viewComponent.setOnClickListener(bookingClickListener)
                }
            } else {
                showEmptyState()
                viewComponent.setOnClickListener(bookingClickListener)
            }
        }
    }

    /**
     * Hides the loading view and the list, fills the placeholder title, subtitle, action text and
     * image, then shows the placeholder. It leaves click handling to the caller.
     */
    private fun showEmptyState() {
        viewComponent.findViewById<View>(R.id.layout_loading)?.visibility = View.GONE
        viewComponent.findViewById<View>(R.id.rv_your_diary_items).visibility = View.GONE
        viewComponent.findViewById<TextView>(R.id.tv_basic_diary_title)
            .apply { text = viewComponent.context.getString(R.string.txt_cheer_come_on) }
        viewComponent.findViewById<TextView>(R.id.tv_basic_diary_subtitle)
            .apply { text = viewComponent.context.getString(R.string.txt_no_reservation) }
        viewComponent.findViewById<TextView>(R.id.tv_basic_diary_text_action)
            .apply { text = viewComponent.context.getString(R.string.txt_search) }
        VersionedImageLoader.loadImage(
            R.drawable.basic_diary,
            viewComponent.findViewById<ImageView>(R.id.iv_basic_diary)
        )
        viewComponent.findViewById<View>(R.id.content_layout_not_data).visibility = View.VISIBLE
    }

    override fun bindView(itemView: View) {
        viewComponent = itemView

        // The booking button is wired only when the member may book and the center's booking type
        // equals BookingType.ZALNERIX.id. Otherwise the bt_register_new_activity view is hidden.
        if (settingsRepository.getMemberPermission().canBook &&
            settingsRepository.getCenterSettingAndPermission().centerSetting.bookingType == BookingType.ZALNERIX.id
        ) {
            viewComponent.findViewById<CardView>(R.id.item_button_with_icon).apply {
                setOnClickListener(bookingClickListener)
                findViewById<TextView>(R.id.tv_text_button_icon)
                    .apply {
                        text = viewComponent.context.getString(
                            R.string.txt_reserve_new_activity
                        )
                    }
            }
        } else {
            viewComponent.findViewById<View>(R.id.bt_register_new_activity).visibility = View.GONE
        }
    }

    /**
     * Shows loading and hides both the list and the placeholder. It attaches the observer before
     * calling loadYourDiary so that the value emitted by this load reaches it.
     */
    override fun clear() {
        viewComponent.findViewById<LinearLayout>(R.id.layout_loading)?.visibility =
            View.VISIBLE
        viewComponent.findViewById<View>(R.id.rv_your_diary_items).visibility = View.GONE
        viewComponent.findViewById<View>(R.id.content_layout_not_data).visibility = View.GONE
        yourDiaryViewModel.diaryData.observe(lifecycleOwner, diaryObserver)
        yourDiaryViewModel.loadYourDiary()
    }

    override fun getComponentType(): DiaryComponentEnum {
        return DiaryComponentEnum.DIARY
    }
}

/*
 * Hosts a two-page pager, with showing a QR code on page 0 and reading one on page 1, and tab
 * titles supplied by TabTitleSetter. Swiping is off, and the read tab is visible only when the
 * center permission flag isActiveQRLifeFitness is set. The activity also receives permission
 * results for request code 101. On a grant it starts decoding in ReadQrFragment; otherwise it
 * fills in and slides up that fragment's customSnackbar.
 */
package com.zalnerix.qr.ui

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import app.base.BaseActivity
import app.repository.SettingsRepository
import f.a.v.adapter.TabsPagerAdapter
import f.a.v.ui.CloseClickListener
import f.a.v.ui.PageChangeListener
import f.a.v.ui.PermissionButtonListener
import f.a.v.ui.ReadQrFragment
import f.a.v.ui.ShowQrFragment
import f.a.v.ui.TabTitleSetter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.proyecto.olympictraining.R
import org.koin.android.ext.android.inject

class QrActivity : BaseActivity() {

    /**
     * Kept as a field for the pager; after recreation the permission result goes to the restored
     * instance the pager shows instead.
     */
    private val readQrFragment = ReadQrFragment()

    /**
     * Lazy because getString needs the activity's resources; it is first read in onCreate. The
     * order matters, since tab 1 is the read page whose visibility is set below.
     */
    val tabItems by lazy {
        arrayListOf(
            Pair(getString(R.string.txt_my_qr), ShowQrFragment()),
            Pair(getString(R.string.txt_read_qr), readQrFragment)
        )
    }

    /**
     * Injected lazily by Koin and read once in onCreate.
     */
    private val centerConfig: SettingsRepository by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qr)

        findViewById<ImageView>(R.id.iv_close).setOnClickListener(CloseClickListener(this))

        findViewById<ViewPager2>(R.id.viewpager_qr).adapter = TabsPagerAdapter(supportFragmentManager, lifecycle, tabItems)
        // Users cannot swipe between pages.
        findViewById<ViewPager2>(R.id.viewpager_qr).isUserInputEnabled = false
        findViewById<ViewPager2>(R.id.viewpager_qr).registerOnPageChangeCallback(PageChangeListener(this))

        // attach must follow setting the adapter; the tabs exist only after this call, so
        // getTabAt(1) below depends on this order.
        TabLayoutMediator(findViewById(R.id.tabs_qr), findViewById<ViewPager2>(R.id.viewpager_qr), TabTitleSetter(this)).attach()

        // INVISIBLE keeps the tab's space in the row; the page itself stays in the adapter.
        findViewById<TabLayout>(R.id.tabs_qr)?.getTabAt(1)?.view?.visibility =
            if (centerConfig.getCenterSettingAndPermission().centerPermission.isActiveQRLifeFitness)
                View.VISIBLE else View.INVISIBLE
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Results with any other request code are ignored.
        if (101 == requestCode) {
            // ViewPager2 adds its pages to supportFragmentManager, so this finds the attached
            // instance; firstOrNull takes the first if there are several.
            val readQrFragment = supportFragmentManager.fragments
                .filterIsInstance<ReadQrFragment>().firstOrNull() ?: this.readQrFragment
            // An empty grantResults array counts as a denial, and only the first permission's
            // result is checked.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                readQrFragment.startDecoding()
            } else {
                // If the fragment is not attached to an activity, a denial changes nothing on
                // screen.
                readQrFragment.activity?.let { activity ->
                    readQrFragment.customSnackbar
                        .findViewById<TextView>(R.id.tv_message_snackbar_permission)
                        ?.text = readQrFragment.getString(R.string.txt_qr_permission_message)

                    readQrFragment.customSnackbar
                        .findViewById<TextView>(R.id.tv_action_snackbar_permision)
                        ?.text = readQrFragment.getString(R.string.txt_ok)

                    // The listener receives both the activity and the fragment.
                    readQrFragment.customSnackbar
                        .findViewById<TextView>(R.id.tv_action_snackbar_permision)
                        ?.setOnClickListener(PermissionButtonListener(activity, readQrFragment))

                    // The bottom-up animation starts and the snackbar is made visible in one step.
                    readQrFragment.customSnackbar.apply {
                        startAnimation(AnimationUtils.loadAnimation(context, com.proyecto.olympictraining.R.anim.anim_bottom_up))
                        visibility = View.VISIBLE
                    }
                }
            }
        }
    }
}

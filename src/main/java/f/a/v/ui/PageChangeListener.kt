/*
 * When the pager lands on a ReadQrFragment tab, clears the shared permission flag so the next
 * resume may ask for the camera again.
 */
package f.a.v.ui

import androidx.viewpager2.widget.ViewPager2
import com.zalnerix.qr.ui.QrActivity

class PageChangeListener(val activity: QrActivity) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        if (activity.tabItems[position].second is ReadQrFragment)
            ReadQrFragment.cameraPermissionRequested = false
    }
}

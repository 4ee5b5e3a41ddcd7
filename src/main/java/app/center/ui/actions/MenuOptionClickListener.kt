/*
 * Forwards a click on a menu entry to MainCenterFragment.handleMenuOption with the option bound
 * when the listener was built.
 */
package app.center.ui.actions

import android.view.View
import com.zalnerix.center.ui.MainCenterFragment
import com.zalnerix.common.entities.api.MenuOption

internal class MenuOptionClickListener(private val fragment: MainCenterFragment, private val option: MenuOption, index: Int): View.OnClickListener {
    override fun onClick(view: View) {
        MainCenterFragment.handleMenuOption(fragment, option)
    }
}
